/*
 * Renders match rows in a list and turns a tap on a row into a paid link. getView inflates a new
 * row for each position, fills five text cells from a SampleEntity, and colours the percentage
 * cell by predicted confidence or, for finished matches, by whether the pick won. A tap spends one
 * coin from the default SharedPreferences key "Coin" and opens the match page in a browser. With
 * no coins, the tap offers a rewarded video through offerVideo, whose completion adds coins and
 * refreshes coinButton. Over/under wins also raise the shared valu.winCount.
 */
package ge.memny.MagicBetAnalyser2020;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;

import ge.memny.MagicBetAnalyser2020.App.AppController;

public class CustomAdapter extends BaseAdapter {

    /**
     * Row i reads result[i], and getCount returns its length, so a null array fails on the first
     * count.
     */
    SampleEntity[] result;
    Context context;
    /**
     * Only the first constructor sets this; the tap handler and the video reward handler write the
     * coin count into it.
     */
    Button coinButton;
    /**
     * Static, so every adapter shares one inflater, taken from the context of whichever adapter
     * was built last.
     */
    private static LayoutInflater inflater = null;
    /**
     * Null until the first tap made with zero coins.
     */
    private RewardedVideoAd rewardedVideoAd;

    public CustomAdapter(MainActivity mainActivity, SampleEntity[] result, Button coinButton) {
        this.result = result;
        context = mainActivity;
        this.coinButton = coinButton;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Uses the application-wide context from AppController instead of an activity, and leaves
     * coinButton null.
     */
    public CustomAdapter(SampleEntity[] result) {

        this.result = result;
        context = AppController.getInstance();

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public int getCount() {

        return result.length;
    }

    @Override
    public Object getItem(int i) {

        // Returns the boxed position, not result[i].
        return i;
    }

    @Override
    public long getItemId(int i) {

        return i;
    }

    /**
     * A new holder is built on each getView call and is not attached to the row as a tag.
     */
    public class Holder {
        TextView ttID;
        TextView wave;
        TextView project;
        TextView address;
        TextView liga;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {


        Holder holder = new Holder();

        final View rowView;

        // The recycled view argument is ignored, so every call inflates a new row; the counted
        // flag, not the row, is what keeps winCount from growing on redraw.
        rowView = inflater.inflate(R.layout.listitem, null);

        holder.ttID = rowView.findViewById(R.id.ttID);

        holder.project = rowView.findViewById(R.id.project);

        holder.wave = rowView.findViewById(R.id.wave);

        holder.address = rowView.findViewById(R.id.address);
        holder.liga = rowView.findViewById(R.id.ligad);

        holder.ttID.setText(result[i].startTime);
        // The tag carries the entity id alongside the displayed startTime.
        holder.ttID.setTag(result[i].id);

        holder.wave.setText(result[i].procentText);
        holder.project.setText(result[i].teams);

        holder.address.setText(result[i].bet);
        holder.liga.setText(result[i].liga);
        // Upcoming match: colour bands follow procent with strict bounds, so 90 falls in the
        // over-80 band and 50 in the lowest; procent 85 gives rgb(26, 255, 83).
        if (result[i].history == false) {

            if (result[i].procent > 90) {
                holder.wave.setBackgroundColor(Color.rgb(0, 234, 58));
            } else if (result[i].procent > 80) {
                holder.wave.setBackgroundColor(Color.rgb(26, 255, 83));
            } else if (result[i].procent > 70) {
                holder.wave.setBackgroundColor(Color.rgb(64, 255, 112));

            } else {
                if (result[i].procent > 60) {
                    holder.wave.setBackgroundColor(Color.rgb(94, 255, 134));

                } else {
                    if (result[i].procent > 50) {
                        holder.wave.setBackgroundColor(Color.rgb(121, 255, 155));

                    } else {
                        // Anything at or below 50, negative values included, lands here.
                        holder.wave.setBackgroundColor(Color.rgb(153, 255, 0));

                    }
                }
            }
        } else {

            // Finished match: score holds "home:away". For example, "2:1" gives home=2 and
            // away=1. Without a colon, the cell shows a blank score on yellow.
            String score = result[i].score;

            if (score.contains(":")) {

                String[] goals = score.split(":");
                // trim allows spaces around each side, as in " 2 : 1 ". A non-numeric side makes
                // parseInt throw NumberFormatException, and a score such as "2:" splits to one
                // element, so goals[1] throws.
                int home = Integer.parseInt(goals[0].trim());
                int away = Integer.parseInt(goals[1].trim());

                // An ind of zero means bet holds a 1/X/2 pick. ind is a Double, so a null
                // value throws on unboxing here.
                if (result[i].ind == 0) {

                    // A bet string outside these five cases leaves the cell's background as the
                    // layout set it, and a null bet throws on the switch.
                    switch (result[i].bet) {
                        case "1":
                            // For "2:1" with bet "1", home 2 beats away 1 and the cell turns
                            // green.
                            if (home > away) {
                                holder.wave.setBackgroundColor(Color.rgb(0, 234, 58));

                            } else {
                                holder.wave.setBackgroundColor(Color.RED);
                            }
                            break;
                        case "2":
                            if (home < away) {

                                holder.wave.setBackgroundColor(Color.rgb(0, 234, 58));

                            } else {
                                holder.wave.setBackgroundColor(Color.RED);
                            }
                            break;
                        case "X":
                            if (home == away) {

                                holder.wave.setBackgroundColor(Color.rgb(0, 234, 58));

                            } else {
                                holder.wave.setBackgroundColor(Color.RED);
                            }
                            break;
                        case "1X":
                            // "1X" loses only when home < away; the first clause adds nothing.
                            if (home != away && home <= away) {

                                holder.wave.setBackgroundColor(Color.RED);

                            } else {
                                holder.wave.setBackgroundColor(Color.rgb(0, 234, 58));
                            }
                            break;
                        case "X2":
                            // "X2" loses only when home > away.
                            if (home != away && home >= away) {

                                holder.wave.setBackgroundColor(Color.RED);

                            } else {
                                holder.wave.setBackgroundColor(Color.rgb(0, 234, 58));
                            }
                            break;
                    }
                } else {
                    // A non-zero ind means an over/under 2.5 goals pick: positive wins on three or
                    // more goals, negative on two or fewer. For "2:1" the total is 3, so ind 1.0
                    // is green and ind -1.0 is red. The && binds tighter than ||, so the two
                    // halves are separate cases.
                    if ((home + away) > 2 && result[i].ind > 0 || (home + away) < 3 && result[i].ind < 0) {
                        //if bet OK, counted once a row however often it is drawn
                        if (!result[i].counted) {
                            result[i].counted = true;
                            // Only over/under wins reach this counter; 1/X/2 wins are coloured but
                            // not counted.
                            valu.winCount++;
                        }
                        holder.wave.setBackgroundColor(Color.rgb(0, 234, 58));
                    } else {
                        //if bet No
                        holder.wave.setBackgroundColor(Color.RED);
                    }
                }
            } else {

                holder.wave.setText("   :   ");
                holder.wave.setBackgroundColor(Color.rgb(245, 239, 109));
            }
        }

        rowView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v2) {
                // A missing "Coin" key reads as zero coins and leads to the video offer.
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                int curCoins = prefs.getInt("Coin", 0);
                if (curCoins == 0) {

                    // offerVideo's Watch Now button uses this object, so it must be assigned before
                    // the dialog appears. The one it replaces is destroyed.
                    if (rewardedVideoAd != null) {
                        rewardedVideoAd.destroy();
                    }
                    rewardedVideoAd = new RewardedVideoAd(context, "YOUR_PLACEMENT_ID");
                    offerVideo("", "You Have 0 Coin, Watch video To get COINS ", 1);
                } else {

                    curCoins--;

                    SharedPreferences.Editor edit = prefs.edit();
                    edit.putInt("Coin", curCoins);
                    // apply updates memory at once and disk in the background, so the next read
                    // already sees the lower count.
                    edit.apply();
                    coinButton.setText(String.valueOf(curCoins));

                    // The league name supplies the two path segments between "soccer/" and the
                    // match part.
                    String[] leaguePath = valu.getLeaguePath(result[i].liga);
                    String newUrl = "https://www.oddsportal.com/soccer/" + leaguePath[0] + "/" + leaguePath[1] +
                            "/";


                    // spaces in the match name become dashes in the URL
                    for (int j = 0; j < result[i].teams.length(); j++) {
                        if (String.valueOf(result[i].teams.charAt(j)).contains(" ")) {
                            newUrl += "-";
                        } else {
                            newUrl += String.valueOf(result[i].teams.charAt(j));
                        }
                    }
                    // For teams "Home Away" and id "x1", the URL ends in
                    // "Home-Away-x1/#over-under;2"; the name is neither lowercased nor escaped.
                    newUrl += "-" + result[i].id + "/#over-under;2";
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(newUrl));

                    // If no installed app handles ACTION_VIEW for this URI, startActivity throws
                    // ActivityNotFoundException.
                    context.startActivity(browserIntent);

                }
            }
        });


        return rowView;
    }

    /**
     * Shows a cancellable dialog with title and text joined by a newline; its Watch Now button
     * loads rewardedVideoAd and shows it once loading finishes.
     */
    public void offerVideo(String title, String text, final int type) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

        // set dialog message
        alertDialogBuilder
                .setMessage(title + " \n" + text)
                .setCancelable(true)


                .setPositiveButton("Watch Now",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                // The listener is set again on each press, so a second press
                                // replaces it before the next load.
                                rewardedVideoAd.setAdListener(new RewardedVideoAdListener() {
                                    @Override
                                    public void onError(Ad ad, AdError adError) {

                                    }

                                    @Override
                                    public void onAdLoaded(Ad ad) {
                                        // show needs a loaded ad, so it waits for this callback.
                                        rewardedVideoAd.show();
                                    }

                                    @Override
                                    public void onAdClicked(Ad ad) {

                                    }

                                    @Override
                                    public void onLoggingImpression(Ad ad) {

                                    }

                                    @Override
                                    public void onRewardedVideoCompleted() {
                                        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                                        SharedPreferences.Editor edit = prefs.edit();
                                        // The reward adds 7 to the stored count; with no stored
                                        // count it starts from 9, giving 16.
                                        edit.putInt("Coin", (prefs.getInt("Coin", 9)) + 7);
                                        edit.apply();
                                        // apply has already updated the in-memory value, so this
                                        // read returns the new total.
                                        int curCoins = prefs.getInt("Coin", 0);
                                        coinButton.setText(String.valueOf(curCoins));

                                    }

                                    @Override
                                    public void onRewardedVideoClosed() {

                                    }
                                });

                                // Loading starts here, and its outcome arrives only through the
                                // listener set above.
                                rewardedVideoAd.loadAd();

                            }
                        });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();


        // show it
        alertDialog.show();
    }
}
