package com.fenlerel.msdict.embedded.wireless.oxford.conciseamerican;

/**
 * Has no fields, so no view id is reachable through it.
 */
public final class R$id
{
}
