/*
 * Shows a help screen with a toolbar and two button handlers: one opens a donation page in a
 * browser, the other restarts MainActivity as a new task.
 */
package ge.memny.MagicBetAnalyser2020;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

public class HelpusActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_helpus);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // An empty string leaves the toolbar with no title text.
        setTitle("");

    }

    public void helpusClick(View v) {
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.paypal.me/ExampleDonations"));

        startActivity(i);
    }


    public void backClick(View v) {
        Intent intent1 = new Intent(this, MainActivity.class);
        // CLEAR_TASK only takes effect together with NEW_TASK; the pair drops the current task, so
        // Back does not return here.
        intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent1);

    }


}
