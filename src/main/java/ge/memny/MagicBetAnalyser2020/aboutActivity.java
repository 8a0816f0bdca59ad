/*
 * Shows the about layout and does nothing beyond inflating it.
 */
package ge.memny.MagicBetAnalyser2020;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class aboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

    }
}
