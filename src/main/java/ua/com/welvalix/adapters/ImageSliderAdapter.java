package ua.com.welvalix.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.smarteist.autoimageslider.SliderViewAdapter;

import java.util.ArrayList;
import java.util.List;

import ua.com.welvalix.R;

/**
 * One page per image URL of a survey.
 */
public class ImageSliderAdapter extends SliderViewAdapter {

    private final Context context;
    private final List<String> images = new ArrayList<>();

    public ImageSliderAdapter(Context context) {
        this.context = context;
    }

    public void addAll(List<String> images) {
        this.images.addAll(images);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public View createPage(ViewGroup parent, int position) {
        ImageView imageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.image_slider_item, parent, false);
        Glide.with(context)
                .load(images.get(position))
                .fitCenter()
                .into(imageView);
        return imageView;
    }
}
