// Stand-in for the skeleton library's RecyclerViewSkeletonScreen (com.ethanhua.skeleton), which the
// registry does not serve. show() puts a placeholder adapter on the list (count rows of the given
// layout, pulsing in alpha for the given duration while shimmer is on); hide() puts the real adapter
// back. The shimmer colour and angle are taken but not drawn: the rows pulse plainly.
package com.ethanhua.skeleton;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewSkeletonScreen implements SkeletonScreen {
    private final RecyclerView recyclerView;
    private final RecyclerView.Adapter actualAdapter;
    private final SkeletonAdapter skeletonAdapter;
    private final boolean frozen;

    private RecyclerViewSkeletonScreen(Builder builder) {
        recyclerView = builder.recyclerView;
        actualAdapter = builder.actualAdapter;
        frozen = builder.frozen;
        skeletonAdapter = new SkeletonAdapter(builder.layoutRes, builder.count, builder.shimmer, builder.duration);
    }

    @Override
    public void show() {
        recyclerView.setAdapter(skeletonAdapter);
        if (!recyclerView.isComputingLayout() && frozen) {
            recyclerView.suppressLayout(true);
        }
    }

    @Override
    public void hide() {
        recyclerView.suppressLayout(false);
        recyclerView.setAdapter(actualAdapter);
    }

    public static class Builder {
        private final RecyclerView recyclerView;
        private RecyclerView.Adapter actualAdapter;
        private boolean shimmer = true;
        private boolean frozen = true;
        private int duration = 1000;
        private int count = 10;
        /**
         * Stays 0 unless load() is called, and no row can be inflated from 0; the library's
         * builder starts from its own default row layout instead.
         */
        private int layoutRes;

        public Builder(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        public Builder adapter(RecyclerView.Adapter adapter) {
            actualAdapter = adapter;
            return this;
        }

        public Builder shimmer(boolean shimmer) {
            this.shimmer = shimmer;
            return this;
        }

        public Builder color(int shimmerColor) {
            return this;
        }

        public Builder angle(int shimmerAngle) {
            return this;
        }

        public Builder frozen(boolean frozen) {
            this.frozen = frozen;
            return this;
        }

        public Builder duration(int shimmerDuration) {
            duration = shimmerDuration;
            return this;
        }

        public Builder count(int itemCount) {
            count = itemCount;
            return this;
        }

        public Builder load(int skeletonLayoutRes) {
            layoutRes = skeletonLayoutRes;
            return this;
        }

        public RecyclerViewSkeletonScreen show() {
            RecyclerViewSkeletonScreen screen = new RecyclerViewSkeletonScreen(this);
            screen.show();
            return screen;
        }
    }

    private static class SkeletonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final int layoutRes;
        private final int count;
        private final boolean shimmer;
        private final int duration;

        SkeletonAdapter(int layoutRes, int count, boolean shimmer, int duration) {
            this.layoutRes = layoutRes;
            this.count = count;
            this.shimmer = shimmer;
            this.duration = duration;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
            if (shimmer) {
                // The library wraps each row in a shimmer layout that sweeps a gradient across it;
                // here the whole row fades to 40% alpha and back, each way over duration ms, and
                // restarts whenever the row is attached again.
                ObjectAnimator pulse = ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0.4f);
                pulse.setDuration(duration);
                pulse.setRepeatMode(ValueAnimator.REVERSE);
                pulse.setRepeatCount(ValueAnimator.INFINITE);
                view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        pulse.start();
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                        pulse.cancel();
                        v.setAlpha(1f);
                    }
                });
            }
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return count;
        }
    }
}
