package com.fenlerel.msdict.embedded.wireless.oxford.conciseamerican;

/**
 * Has no fields, so no animator resource id is reachable through it.
 */
public final class R$animator
{
}
