/*
 * A plain Activity that sets no layout, so launching it shows an empty window.
 */
package com.calbenex.tongfayongren.activity;

import android.app.Activity;
import android.os.Bundle;

public class CompanyNews extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
