// Stand-in for the DuiBa points mall's CreditActivity (its web container for the mall pages):
// a plain screen that its subclasses give their own content.
package com.solrivex.zefit.ui.duihuanba;

import android.app.Activity;

public class CreditActivity extends Activity {
}
