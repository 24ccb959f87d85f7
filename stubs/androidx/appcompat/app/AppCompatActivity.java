// Stand-in for androidx.appcompat's AppCompatActivity, whose AARs need R classes that only an Android build makes.
package androidx.appcompat.app;

/**
 * Extends Activity directly with an empty body, unlike the real AppCompatActivity, which extends
 * FragmentActivity.
 */
public class AppCompatActivity extends android.app.Activity {
}
