package com.fenlerel.msdict.embedded.wireless.oxford.conciseamerican;

/**
 * Has no fields, so no boolean resource id is reachable through it.
 */
public final class R$bool
{
}
