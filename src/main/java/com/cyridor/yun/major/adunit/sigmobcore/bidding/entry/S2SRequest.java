/*
 * Models a server-to-server bid request as plain public fields that fastjson maps to JSON keys
 * through @JSONField, so each key on the wire comes from the annotation and not from the Java
 * field name. The top-level object holds the app, the device and a list of impressions, and Device
 * nests a Geo. No method here fills or checks any field; callers set the values before
 * serializing.
 */
package com.cyridor.yun.major.adunit.sigmobcore.bidding.entry;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

import unnamed.StringDecoder;

/**
 * Root of the request. Every field is public and mutable with no constructor logic, so unset
 * object fields stay null and unset int fields stay 0 in the output.
 */
public class S2SRequest{
	@JSONField(name = "sessionId")
	public String sessionId;
	@JSONField(name = "sdktoken")
	public String sdkToken;
	@JSONField(name = "app")
	public App app;
	@JSONField(name = "id")
	public String id;
	@JSONField(name = "device")
	public Device device;
	@JSONField(name = "at")
	public int at;
	@JSONField(name = "imp")
	public List<Imp> imp;
	@JSONField(name = "test")
	public int test;

	public static class Imp{
		@JSONField(name = "displaymanager")
		public String displaymanager;
		@JSONField(name = "placementid")
		public String placementid;
		@JSONField(name = "bidfloorcur")
		public String bidfloorcur;
		@JSONField(name = "id")
		public String id;
		@JSONField(name = "displaymanagerver")
		public String displaymanagerver;
	}

	public static class App{
		@JSONField(name = "ver")
		public String ver;
		@JSONField(name = "bundle")
		public String bundle;
		@JSONField(name = "name")
		@Nullable
		public String name;
		@JSONField(name = "orientation")
		public int orientation;
		@JSONField(name = "id")
		public String id;
	}

	public static class Device{
		@JSONField(name = "geo")
		public Geo geo;
		@JSONField(name = "mccmnc")
		@Nullable
		public String mccmnc;
		@JSONField(name = "osv")
		@Nullable
		public String osv;
		@JSONField(name = "w")
		public int w;
		@JSONField(name = "ipv6")
		public String ipv6;
		@JSONField(name = "dpid")
		public String dpid;
		@JSONField(name = "dpidmd5")
		public String dpidmd5;
		@JSONField(name = "devicetype")
		public int devicetype;
		@JSONField(name = "h")
		public int h;
		@JSONField(name = "screenheight")
		public int screenheight;
		/**
		 * The JSON key is spelled exactly as in the annotation, so renaming the field keeps the
		 * key, while editing the annotation changes what the receiver sees.
		 */
		@JSONField(name = "scrennwidth")
		public int scrennwidth;
		@JSONField(name = "oaid")
		public String oaid;
		@JSONField(name = "oaidmd5")
		public String oaidmd5;
		@JSONField(name = "imeimd5")
		public String imeimd5;
		@JSONField(name = "language")
		@Nullable
		public String language;
		@JSONField(name = "ifa")
		public String ifa;
		@JSONField(name = "brand")
		@Nullable
		public String brand;
		@JSONField(name = "ip")
		public String ip;
		@JSONField(name = "connectiontype")
		public int connectiontype;
		@JSONField(name = "imei")
		public String imei;
		/**
		 * This is the only field with an initializer, so a newly built Device already carries this
		 * value for "os" until a caller overwrites it.
		 */
		@JSONField(name = "os")
		@Nullable
		public String os = StringDecoder.decode("");
		@JSONField(name = "make")
		@Nullable
		public String make;
		@JSONField(name = "timezone")
		public String timezone;
		@JSONField(name = "ua")
		public String ua;
		@JSONField(name = "model")
		@Nullable
		public String model;

		/**
		 * Coordinates and accuracy are held as strings, so callers must format the numbers
		 * themselves before assigning them.
		 */
		public static class Geo{
			@JSONField(name = "accuracy")
			public String accuracy;
			@JSONField(name = "lon")
			public String lon;
			@JSONField(name = "lat")
			public String lat;
		}
	}
}
