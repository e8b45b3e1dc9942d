package com.fenlerel.connect.common.api;

/**
 * The files API of the maker's server. Only an async client may stub it.
 */
public interface Files {
}
