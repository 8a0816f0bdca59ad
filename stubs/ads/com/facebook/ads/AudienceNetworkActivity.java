/* Stand-in for the Audience Network SDK: no network, no ads shown. */
package com.facebook.ads;

import android.app.Activity;

public class AudienceNetworkActivity extends Activity {
}
