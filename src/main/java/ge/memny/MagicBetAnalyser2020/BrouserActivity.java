/*
 * Shows the brouser layout and, through its click handler, opens MainActivity.
 */
package ge.memny.MagicBetAnalyser2020;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public class BrouserActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.brouser);
    }

    /**
     * Starts MainActivity with no flags, so this screen stays below it in the back stack.
     */
    public void click(View v) {

        Intent browserIntent = new Intent(this, MainActivity.class);

        startActivity(browserIntent);

    }
}
