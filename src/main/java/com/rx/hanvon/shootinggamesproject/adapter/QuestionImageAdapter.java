/*
 * Shows the images picked on the question screen, where an entry whose LocalMedia path is null or
 * empty acts as an "add" slot. For each position, onBindViewHolder chooses one of two looks. An
 * add slot shows a placeholder and, when tapped, asks the hosting QuestionActivity to choose
 * images. A filled slot loads its path with Glide and shows a delete button, which removes the
 * entry in place, passes the list to setFilesSizeNotify, and may append a new empty slot. The list
 * is mutated in place, and both click handlers cast the context to QuestionActivity, so that must
 * be the host.
 */
package com.rx.hanvon.shootinggamesproject.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;
import com.rx.hanvon.shootinggamesproject.R;
import com.rx.hanvon.shootinggamesproject.myview.XCRoundRectImageView;
import com.rx.hanvon.shootinggamesproject.question.view.QuestionActivity;

import java.util.List;

public class QuestionImageAdapter extends RecyclerView.Adapter<QuestionImageAdapter.MyViewHolder> {

    private Context context;
    private List<LocalMedia> questionImageBeanList;
    /**
     * Delete mode: with 1, an empty slot is re-added only when the list was full (see isAddMax);
     * with any other value, one is always re-added.
     */
    private int type=1;
    public QuestionImageAdapter(List<LocalMedia> questionImageBeanList, Context context) {
        this.questionImageBeanList = questionImageBeanList;
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull final ViewGroup viewGroup, int i) {
        View view = View.inflate(context, R.layout.item_question_image, null);
        return new MyViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // The count includes any empty add slot.
        return questionImageBeanList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder myViewHolder, final int i) {
        if (questionImageBeanList.get(i).getPath()==null||questionImageBeanList.get(i).getPath().equals("")) {
            myViewHolder.image.setImageResource(R.drawable.question_image_add);
            myViewHolder.delete.setVisibility(View.GONE);
            myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position i was captured at bind time, so the listener re-checks both the
                    // bounds and the slot type before opening the chooser.
                    if (questionImageBeanList.size() > i) {
                        if (questionImageBeanList.get(i).getPath() == null || questionImageBeanList.get(i).getPath().equals("")) {
                            QuestionActivity activity = (QuestionActivity) context;
                            activity.chooseImages();
                        }
                    }
                }
            });
        }else {
            Glide.with(context).asBitmap().load(questionImageBeanList.get(i).getPath()).into(myViewHolder.image);
            // A recycled holder may still carry the add-slot listener, and without clearing it,
            // tapping an image would open the chooser.
            myViewHolder.itemView.setOnClickListener(null);
            myViewHolder.delete.setVisibility(View.VISIBLE);
            myViewHolder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    QuestionActivity activity = (QuestionActivity) context;
                    if (type == 1) {
                        // Example: four entries, all with paths, give true; removing one leaves
                        // three, and appending an empty LocalMedia restores an add slot. With
                        // three images plus an add slot, removal leaves two images plus the
                        // existing slot.
                        if (isAddMax(questionImageBeanList)) {
                            questionImageBeanList.remove(i);
                            // The activity is notified before the empty slot is appended.
                            activity.setFilesSizeNotify(questionImageBeanList);

                            LocalMedia media = new LocalMedia();
                            questionImageBeanList.add(media);
                        } else {
                            questionImageBeanList.remove(i);
                            activity.setFilesSizeNotify(questionImageBeanList);
                        }

                    } else {
                        questionImageBeanList.remove(i);
                        activity.setFilesSizeNotify(questionImageBeanList);

                        LocalMedia media = new LocalMedia();
                        questionImageBeanList.add(media);
                    }
                    // A full refresh is needed because removal shifts the positions that the other
                    // listeners captured.
                    notifyDataSetChanged();
                }
            });

        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private XCRoundRectImageView image;
        private ImageView delete;
        public MyViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            delete = itemView.findViewById(R.id.del);
        }
    }

    /**
     * True only for exactly four entries that all have a non-null, non-empty path; a list of four
     * with one empty path, or any other size, gives false.
     */
    private boolean isAddMax(List<LocalMedia> questionImageBeanList) {
        boolean normal = false;
        if (questionImageBeanList.size() == 4) {
            normal = true;
            for (LocalMedia uri : questionImageBeanList) {
                if (uri.getPath() == null || uri.getPath().equals("")) {
                    normal = false;
                }
            }
        }
        return normal;
    }
    /**
     * Replaces the list and the mode without notifying the adapter, so the caller must trigger a
     * refresh.
     */
    public void setData(List<LocalMedia> questionImageBeanList,int type){
        this.questionImageBeanList = questionImageBeanList;
        this.type=type;
    }
}
