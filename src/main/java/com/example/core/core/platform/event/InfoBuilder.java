package com.example.core.core.platform.event;

import com.example.core.core.Lang;
import com.example.core.core.core.CrashInfo;

/**
 * Completes a crash's information with the language it was raised in.
 */
public class InfoBuilder {

    public static InfoBuilder builder() {
        return new InfoBuilder();
    }

    public CrashInfo build(Lang lang, CrashInfo info) {
        return info.withLang(lang);
    }
}
