// Stand-in for the Amazon WhisperLink SDK's annotation (served by no registry).
package com.amazon.whisperlink.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface NotNull {
}
