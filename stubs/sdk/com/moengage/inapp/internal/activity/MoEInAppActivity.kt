// Stand-in for the in-app messaging SDK's campaign screen (the SDK is not served by any registry):
// the activity the copied StartInAppActivityAction opens. No campaign ever asks for it.
package com.moengage.inapp.internal.activity

import android.app.Activity

/** Shows a full-screen campaign. */
class MoEInAppActivity : Activity()
