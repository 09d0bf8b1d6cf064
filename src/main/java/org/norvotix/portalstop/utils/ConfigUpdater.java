package org.norvotix.portalstop.utils;

/**
 * Merges a data folder file with the jar's copy of it. The ConfigUpdater library, shaded into the
 * plugin jar, does the work.
 */
public class ConfigUpdater extends com.tchristofferson.configupdater.ConfigUpdater {
}
