/*
 * Backs a list or grid of file paths, showing each file's name and its size in Kb or Mb, and
 * filters the rows by name prefix. The full list lives in files and the rows on screen come from
 * filteredFiles; both start as the same list. Each filter run builds a new result list from files
 * on a worker thread, then publishResults swaps it into filteredFiles and asks the view to redraw.
 */
package com.callanor.pdfreader.pdfviewer;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

/**
 * class file list files adapter
 */
public class FileListAdapter extends BaseAdapter implements Filterable {

    /**
     * The full, unfiltered paths; every filter run reads from this list, not from the currently
     * shown one.
     */
    private ArrayList<String> files;
    /**
     * The paths currently shown; positions passed to getView and getItem index into this list.
     */
    private ArrayList<String> filteredFiles;
    private Context context;
    /**
     * Holds the row returned by the most recent getView call and is overwritten on every call.
     */
    private View cachedView;

    /**
     * constructor
     *
     * @param context context
     * @param files   files
     */
    public FileListAdapter(Context context, ArrayList<String> files) {
        this.context = context;
        this.files = files;
        this.filteredFiles = files;
    }

    @Override
    public int getCount() {
        return filteredFiles.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {

                filteredFiles = (ArrayList<String>) results.values; // has the filtered values
                notifyDataSetChanged(); // notifies the data with new filtered values

            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults(); // Holds the results of a filtering operation in values
                ArrayList<String> filteredList = new ArrayList<>();

                if (files == null) {
                    files = new ArrayList<>(filteredFiles); // saves the original data in files
                }

                // A null or empty query returns the whole list, so clearing the search shows every
                // file again.
                if (constraint == null || constraint.length() == 0) {

                    // set the Original result to return
                    results.count = files.size();
                    results.values = files;
                } else {
                    // Both the query and the name are lowercased, so the match ignores case: the
                    // query "rep" keeps "/sdcard/Report.pdf" but not "/sdcard/old_report.pdf",
                    // because only the start of the base name is compared.
                    constraint = constraint.toString().toLowerCase();
                    for (int i = 0; i < files.size(); i++) {
                        String data = new File(files.get(i)).getName();
                        if (data.toLowerCase().startsWith(constraint.toString())) {
                            filteredList.add(files.get(i));
                        }
                    }
                    // set the Filtered result to return
                    results.count = filteredList.size();
                    results.values = filteredList;
                }
                return results;
            }
        };
    }

    @Override
    public Object getItem(int position) {
        return filteredFiles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // A recycled row already carries its ViewHolder as a tag, so only a freshly inflated row
        // loads the font and looks up its text views.
        cachedView = convertView;
        if (convertView == null) {
            vh = new ViewHolder();
            cachedView = LayoutInflater.from(context).inflate(R.layout.grid_layout_item, null);
            vh.nameText = cachedView.findViewById(R.id.name);
            vh.sizeText = cachedView.findViewById(R.id.txt_size);
            Typeface font = Typeface.createFromAsset(context.getAssets(),
                    "fonts/montserrat_light.otf");
            vh.nameText.setTypeface(font);
            cachedView.setTag(vh);
        } else {
            vh = (ViewHolder) cachedView.getTag();
        }
        vh.nameText.setText(new File(filteredFiles.get(position)).getName());
        // Sizes of 1024 KB or more are shown in megabytes: a 2,621,440-byte file is 2560 KB and
        // prints "2.50 Mb", while a 512,000-byte file prints "500.00 Kb".
        if (new File(filteredFiles.get(position)).length() / 1024.0 >= 1024) {
            vh.sizeText.setText(String.format("%.2f", (new File(filteredFiles.get(position)).length() / (1024.0 * 1024.0))) + " Mb");
        } else {
            vh.sizeText.setText(String.format("%.2f", (new File(filteredFiles.get(position)).length() / 1024.0)) + " Kb");
        }
        return cachedView;
    }

    /**
     * Caches a row's two text views so that rebinding a recycled row skips findViewById.
     */
    private class ViewHolder {
        TextView nameText;
        TextView sizeText;
    }
}
