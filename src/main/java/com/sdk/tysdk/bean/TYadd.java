package com.sdk.tysdk.bean;

import java.io.Serializable;

/**
 * One entry of the init answer's addatalist. Nothing reads its content.
 */
public final class TYadd implements Serializable {
}
