/*
 * Application subclass holding a list that activities join on create and leave on destroy.
 */
package com.calrivia.blgapp;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;

public class LglpApp extends Application {
	ArrayList<Activity> activities;
	@Override
	public void onCreate() {
		activities = new ArrayList<Activity>();
		super.onCreate();
	}

}
