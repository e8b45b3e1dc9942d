package com.fenlerel.msdict.embedded.wireless.oxford.conciseamerican;

/**
 * The resource classes of the manifest package.
 */
public final class R
{
    /**
     * Has no fields, so no animation resource id is reachable through it.
     */
    public static final class anim
    {
    }

    /**
     * Has no fields, so no animator resource id is reachable through it.
     */
    public static final class animator
    {
    }

    /**
     * Has no fields, so no array resource id is reachable through it.
     */
    public static final class array
    {
    }

    /**
     * Has no fields, so no attribute resource id is reachable through it.
     */
    public static final class attr
    {
    }

    /**
     * Has no fields, so no boolean resource id is reachable through it.
     */
    public static final class bool
    {
    }

    /**
     * Has no fields, so no colour resource id is reachable through it.
     */
    public static final class color
    {
    }

    /**
     * Has no fields, so no dimension resource id is reachable through it.
     */
    public static final class dimen
    {
    }

    /**
     * Has no fields, so no drawable resource id is reachable through it.
     */
    public static final class drawable
    {
    }

    /**
     * Has no fields, so no view id is reachable through it.
     */
    public static final class id
    {
    }

    /**
     * Has no fields, so no integer resource id is reachable through it.
     */
    public static final class integer
    {
    }

    /**
     * Has no fields, so no interpolator resource id is reachable through it.
     */
    public static final class interpolator
    {
    }

    /**
     * Has no fields, so no layout resource id is reachable through it.
     */
    public static final class layout
    {
    }

    /**
     * Has no fields, so no menu resource id is reachable through it.
     */
    public static final class menu
    {
    }

    /**
     * Has no fields, so no mipmap resource id is reachable through it.
     */
    public static final class mipmap
    {
    }

    /**
     * Has no fields, so no plurals resource id is reachable through it.
     */
    public static final class plurals
    {
    }

    /**
     * Has no fields, so no raw resource id is reachable through it.
     */
    public static final class raw
    {
    }

    /**
     * Has no fields, so no string resource id is reachable through it.
     */
    public static final class string
    {
    }

    /**
     * Has no fields, so no style resource id is reachable through it.
     */
    public static final class style
    {
    }

    /**
     * Has no fields, so no styleable resource id is reachable through it.
     */
    public static final class styleable
    {
    }

    /**
     * Has no fields, so no XML resource id is reachable through it.
     */
    public static final class xml
    {
    }
}
