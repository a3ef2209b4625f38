/*
 * Lets the framework's own TabActivity and TabHost code run, so a tab starts and hosts its
 * activity. The three empty shadows add no behaviour of their own, so the real class code runs.
 * SandboxAuthority makes isSdkSandboxActivityIntent return false, so the sandbox check does not
 * take over starting the tab activities. Tests list these classes in @Config shadows to use them.
 */
package com.QuariRen.SkeetShoot.Practice;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;

/** Shadows that let the framework's own TabActivity and TabHost run, so that a tab starts its activity. */
public class RealTabs {

	@Implements(TabActivity.class)
	public static class Activity extends ShadowActivity {
	}

	@Implements(TabHost.class)
	public static class Host extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class Spec {
	}

	@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
	public static class SandboxAuthority {
		/**
		 * Answers false for every intent, whatever the context.
		 */
		@Implementation
		protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
			return false;
		}
	}
}
