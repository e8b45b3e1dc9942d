package com.fenlerel.msdict.viewer;

import unnamed.App;

/**
 * The application class named in the manifest.
 */
public class MSDictApp extends App
{
}
