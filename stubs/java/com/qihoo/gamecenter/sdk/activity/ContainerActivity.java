/*
 * Stand-in for Qihoo 360's game SDK: the activity its functions run in (the stand-in Matrix
 * answers without starting it).
 */
package com.qihoo.gamecenter.sdk.activity;

import android.app.Activity;

public class ContainerActivity extends Activity {
}
