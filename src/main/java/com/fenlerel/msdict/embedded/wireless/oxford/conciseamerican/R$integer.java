package com.fenlerel.msdict.embedded.wireless.oxford.conciseamerican;

/**
 * Has no fields, so no integer resource id is reachable through it.
 */
public final class R$integer
{
}
