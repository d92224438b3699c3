/*
 * Lists surveys in a RecyclerView. Each row shows the name, the name's first letter as an icon,
 * and the update time, with two buttons that report their clicks by position. The list reference
 * passed in is kept and changed in place by add and clearAll. The click listener is static, so it
 * is shared by every adapter instance.
 */
package ua.com.welvalix.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ua.com.welvalix.R;
import ua.com.welvalix.models.Survey;

public class SurveysAdapter extends RecyclerView.Adapter<SurveysAdapter.ViewHolder> {

    private List<Survey> surveys;
    private final LayoutInflater inflater;

    public interface ClickListener {
        void onSurveyButtonClick(int position, View v);

        void onGalleryButtonClick(int position, View v);
    }

    /**
     * Static field: setting a listener on one adapter replaces it for all adapters.
     */
    protected static ClickListener clickListener;


    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvSurveyName;
        final TextView tvSurveyIcon;
        final TextView tvSurveyTime;
        final ImageButton openGallery;
        final ImageButton openSurvey;

        ViewHolder(View view) {
            super(view);
            tvSurveyName = view.findViewById(R.id.tvSurveyName);
            tvSurveyIcon = view.findViewById(R.id.tvSurveyIcon);
            tvSurveyTime = view.findViewById(R.id.tvSurveyTime);
            openGallery = view.findViewById(R.id.openGallery);
            openSurvey = view.findViewById(R.id.openSurvey);
        }
    }

    public SurveysAdapter(Context context, List<Survey> surveys) {
        this.surveys = surveys;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.survey_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Survey survey = surveys.get(position);
        holder.tvSurveyName.setText(survey.getName());
        holder.tvSurveyIcon.setText(survey.getName().substring(0, 1));
        holder.tvSurveyTime.setText(survey.getUpdatedAt());

        // The position is captured when the row is bound; notifyDataSetChanged rebinds the rows,
        // so the positions stay current after changes made through this adapter.
        holder.openGallery.setOnClickListener(v -> clickListener.onGalleryButtonClick(position, v));
        holder.openSurvey.setOnClickListener(v -> clickListener.onSurveyButtonClick(position, v));

        // The gallery button is hidden when the image list is null or empty.
        if (survey.getImages() == null || survey.getImages().size() == 0) {
            holder.openGallery.setVisibility(View.GONE);
        } else {
            // recycled holders may have the button hidden from a previous item
            holder.openGallery.setVisibility(View.VISIBLE);
        }

    }

    public void addAll(List<Survey> surveys) {
        // Replaces the list instead of appending to it. Later calls to add and clearAll change the
        // list given here, so it must be mutable.
        this.surveys = surveys;
        this.notifyDataSetChanged();
    }

    public void add(Survey survey) {
        this.surveys.add(survey);
        this.notifyDataSetChanged();
    }

    public void clearAll() {
        this.surveys.clear();
        this.notifyDataSetChanged();
    }

    public List<Survey> getAll() {
        return this.surveys;
    }

    public Survey get(int index) {
        return this.surveys.get(index);
    }

    @Override
    public int getItemCount() {
        return surveys.size();
    }

    public void setOnItemClickListener(ClickListener listener) {
        SurveysAdapter.clickListener = listener;
    }

}
