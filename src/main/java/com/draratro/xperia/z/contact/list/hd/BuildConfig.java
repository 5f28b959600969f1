package com.draratro.xperia.z.contact.list.hd;

public final class BuildConfig {

    /**
     * Whether the build type is debug or not.
     **/
    public static final boolean DEBUG = false;
}
