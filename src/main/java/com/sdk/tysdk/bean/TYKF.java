package com.sdk.tysdk.bean;

import java.io.Serializable;

/**
 * Customer service data of the init answer (kefu). Nothing reads its content.
 */
public final class TYKF implements Serializable {
}
