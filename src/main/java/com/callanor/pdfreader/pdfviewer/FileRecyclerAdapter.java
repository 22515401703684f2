/*
 * Feeds a RecyclerView with file paths, each row showing the file's name and its size in Kb or Mb.
 * Taps and long presses are reported by path to an optional listener. onCreateViewHolder inflates
 * a FileViewHolder and onBindViewHolder hands it the path for its position. The holder keeps that
 * path, so its click handlers always report the file it currently shows.
 */
package com.callanor.pdfreader.pdfviewer;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.util.List;

/**
 * adapter to show all files in app
 */

public class FileRecyclerAdapter extends RecyclerView.Adapter {
    private List<String> files;
    private Context context;
    private OnFileClickListener listener;

    /**
     * contructor with params
     *
     * @param context  context
     * @param files    files
     * @param listener listener
     */
    public FileRecyclerAdapter(Context context, List<String> files, OnFileClickListener listener) {
        this.context = context;
        this.files = files;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    /**
     * The cast holds because every holder comes from inflateViewHolder below.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((FileViewHolder) holder, position);
    }

    /**
     * Reads the adapter's list directly, so the position must be below getItemCount.
     */
    public void bindViewHolder(FileViewHolder holder, int position) {
        holder.bind(files.get(position), position);
    }

    public FileViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with a null parent, so the layout parameters on the row's XML root are not
        // resolved against the RecyclerView.
        return new FileViewHolder(LayoutInflater.from(context).inflate(R.layout.item_list_view, null));
    }

    /**
     * Receives the full path of the row that was tapped or long-pressed; if the adapter is given a
     * null listener, both events are ignored.
     */
    public interface OnFileClickListener {
        void onFileClick(String path);

        void onFileLongClick(String path);
    }


    @Override
    public int getItemCount() {
        return files.size();
    }

    public class FileViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        TextView nameText;
        TextView sizeText;
        int position;
        String path;

        /**
         * The click listeners are set once here and read path only when a click happens, so a
         * recycled holder reports the file from its latest bind.
         */
        public FileViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            nameText = itemView.findViewById(R.id.name);
            sizeText = itemView.findViewById(R.id.txt_size);
            Typeface font = Typeface.createFromAsset(FileRecyclerAdapter.this.context.getAssets(),
                    "fonts/montserrat_light.otf");
            nameText.setTypeface(font);
        }

        public void bind(String path, int position) {
            this.path = path;
            this.position = position;
            nameText.setText(new File(path).getName());
            // Uses the same threshold as the list adapter: 1024 KB and above is shown in Mb with
            // two decimals.
            if (new File(path).length() / 1024.0 >= 1024) {
                sizeText.setText(String.format("%.2f", (new File(path).length() / (1024.0 * 1024.0))) + " Mb");
            } else {
                sizeText.setText(String.format("%.2f", (new File(path).length() / 1024.0)) + " Kb");
            }

        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onFileClick(path);
            }

        }

        @Override
        public boolean onLongClick(View v) {
            if (listener != null) {
                listener.onFileLongClick(path);
            }
            // Returning true consumes the long press, so no ordinary click follows it.
            return true;
        }
    }
}
