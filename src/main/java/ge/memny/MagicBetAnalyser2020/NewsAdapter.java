/*
 * Inflates one newlistitem row per position from an EntityNews array, showing each entry's Date
 * and Message. As in CustomAdapter, the inflater is static and replaced by each new adapter, and
 * recycled views are never reused.
 */
package ge.memny.MagicBetAnalyser2020;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import ge.memny.MagicBetAnalyser2020.App.AppController;

public class NewsAdapter extends BaseAdapter {

    EntityNews[] result;
    Context context;

    /**
     * Shared by all adapters and overwritten by each constructor.
     */
    private static LayoutInflater inflater = null;

    public NewsAdapter(NewsActivity mainActivity, EntityNews[] result) {
        this.result = result;
        context = mainActivity;


        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Uses the application-wide context from AppController instead of an activity.
     */
    public NewsAdapter(EntityNews[] result) {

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

        // Returns the position itself, not the entry.
        return i;
    }

    @Override
    public long getItemId(int i) {

        return i;
    }

    public class Holder {
        TextView ttID;
        TextView project;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {


        Holder holder = new Holder();

        final View rowView;

        // The recycled view is ignored; a new row is inflated on every call.
        rowView = inflater.inflate(R.layout.newlistitem, null);

        // Date goes to the view with id ligad and Message to project.
        holder.ttID = rowView.findViewById(R.id.ligad);

        holder.project = rowView.findViewById(R.id.project);

        holder.ttID.setText(result[i].Date);

        holder.project.setText(result[i].Message);


        rowView.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v2) {

            }
        });


        return rowView;
    }
}
