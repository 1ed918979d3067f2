/*
 * Plain mutable holder of an ad platform's ids; the fields start null and nothing checks them.
 */
package com.cyridor.yun.major.adcore.ad.loader.config;

/** The ids an ad platform is registered with. */
public class AdSourceIDConfig {
    public String appId;
    public String appKey;
    public String appSecret;
    public String platform;
}
