/*
 * Loads news entries from a JSON endpoint and shows them in a list. onCreate calls
 * get_From_Server, which clears the list, queues a Volley array request on the shared
 * AppController queue, and returns. The response listener later builds EntityNews items into the
 * static newsEnt array and attaches a NewsAdapter. Request errors are ignored, which leaves the
 * list empty.
 */
package ge.memny.MagicBetAnalyser2020;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;

import ge.memny.MagicBetAnalyser2020.App.AppController;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsActivity extends AppCompatActivity {
    ListView lv;


    /**
     * Static, so the last loaded array outlives the activity and is replaced whole on each
     * response.
     */
    static public EntityNews[] newsEnt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);

        get_From_Server();
    }

    public void backClick(View v) {
        Intent intent1 = new Intent(this, MainActivity.class);
        intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The two flags clear the current task first, so MainActivity becomes its only screen.
        startActivity(intent1);

    }

    void get_From_Server() {

        lv = findViewById(R.id.listView);

        // Clearing first keeps the list empty until the response arrives.
        lv.setAdapter(null);

        final JsonArrayRequest request = new JsonArrayRequest("http://api.example/api2/SelectNews.php",
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {


                        try {


                            // Rebuilds the array from its string form and reads from that new
                            // object.
                            JSONArray json = new JSONArray(response.toString());

                            newsEnt = new EntityNews[json.length()];

                            for (int i = 0; i < json.length(); i++) {
                                JSONObject jsonObject = json.getJSONObject(i);

                                EntityNews entity = new EntityNews();

                                // getString throws JSONException on a missing key; the catch then
                                // skips the remaining rows, no adapter is attached, and newsEnt
                                // keeps null slots.
                                entity.Date = jsonObject.getString("Date");
                                entity.Message = jsonObject.getString("info");


                                newsEnt[i] = entity;

                            }
                            // self() is needed because inside the listener this refers to the
                            // listener, not the activity.
                            lv.setAdapter(new NewsAdapter(self(), newsEnt));

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(request, "json_array_req");
        try {
            // Blocks the calling thread for 200 ms after queueing; the response still arrives
            // through the listener, independent of this wait.
            Thread.sleep(200);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }

    public final NewsActivity self() {
        return this;
    }




}
