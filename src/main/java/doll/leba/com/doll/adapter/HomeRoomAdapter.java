/*
 * Drives the home screen list. Position 0 is a banner header that holds a four-page ViewPager and
 * is set through setBannerHeader. Every later position shows one room, so the room index is the
 * position minus one. A java.util.Timer ticks every two seconds, advances currentPage and signals
 * the activity's handler. When scrollToNextPage is called, it moves the pager to currentPage
 * modulo four and refreshes the dot indicator. Touch callbacks from BannerAdapter and the pager's
 * page-change listener set autoScrollEnabled and userDragging, which the timer checks before each
 * step. Tapping a room opens CatchDollActivity with that room's ids and price.
 */
package doll.leba.com.doll.adapter;

import android.content.Intent;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.draladex.dollsdk.beans.RoomQueryBean;

import doll.leba.com.doll.R;
import doll.leba.com.doll.image.DimenUtil;
import doll.leba.com.doll.misc.EmptyPlaceholder;
import doll.leba.com.doll.module.catchdoll.CatchDollActivity;
import doll.leba.com.doll.module.main.SDKMainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class HomeRoomAdapter extends RecyclerView.Adapter<HomeRoomAdapter.RoomViewHolder> implements View.OnClickListener {

    /**
     * View types returned by getItemViewType. The header type applies only at position 0, and only
     * once a header is set.
     */
    private final int headerViewType = 0;
    private final int roomViewType = 1;

    private ViewPager bannerPager;
    private LinearLayout indicatorLayout;
    private View bannerHeader;
    private int imageHeight;
    private List<RoomQueryBean.RoomBean> rooms;
    private SDKMainActivity activity;

    private Timer autoScrollTimer;
    /**
     * Written by the timer thread in scrollTask and by the main thread in onPageSelected.
     * scrollToNextPage and updateIndicator reduce it modulo 4, so it may grow past the page count.
     */
    private int currentPage = 0;
    /**
     * Gates the timer: while it is false, ticks neither advance currentPage nor signal the
     * handler. A press on a banner page clears it. A release sets it again, as do a cancel while
     * not dragging and the pager going idle.
     */
    private boolean autoScrollEnabled = true;
    private boolean userDragging = false;

    private TimerTask scrollTask;


    class RoomViewHolder extends RecyclerView.ViewHolder {

        ViewPager bannerPager;
        ImageView imageView;
        TextView statusView;
        TextView priceView;
        TextView nameView;
        private TextView disPriceView;
        private TextView disNumView;

        RoomViewHolder(View itemView) {
            super(itemView);
            // The header view has no room widgets, so its holder leaves every field null.
            // onBindViewHolder never fills a header holder.
            if (itemView != bannerHeader) {
                bannerPager = (ViewPager) itemView.findViewById(activity.getViewId("banner"));
                imageView = (ImageView) itemView.findViewById(activity.getViewId("image"));
                statusView = (TextView) itemView.findViewById(activity.getViewId("status"));
                priceView = (TextView) itemView.findViewById(activity.getViewId("price"));
                nameView = (TextView) itemView.findViewById(activity.getViewId("doll_name"));
                disNumView = (TextView) itemView.findViewById(R.id.dis_num);
                disPriceView = (TextView) itemView.findViewById(R.id.dis_price);
            }
        }
    }


    public HomeRoomAdapter(SDKMainActivity activity, List<RoomQueryBean.RoomBean> rooms) {
        super();
        this.activity = activity;
        this.rooms = rooms;

        // Four start margins are subtracted. For a 1080 px wide screen and a 30 px margin, that
        // gives (1080 - 120) / 2 = 480 px per image.
        int outerMargin = activity.getResources().getDimensionPixelSize(activity.getDimenId("activity_margin_start")) * 4;
        // the image height is half of the screen width left after the margins
        imageHeight = (DimenUtil.getScreenSize(activity).x - outerMargin) / 2;
    }

    public void startAutoScroll() {
        // Each call creates a new Timer. Its first tick comes after 2000 ms, then one follows
        // every 2000 ms.
        autoScrollTimer = new Timer();
        scrollTask = new TimerTask() {
            public void run() {
                if (autoScrollEnabled) {
                    currentPage++;
                    // The TimerTask runs on the timer's own thread, where views must not be
                    // changed, so it only sends message 1 to the activity's handler.
                    activity.mHandler.sendEmptyMessage(1);
                }
            }
        };
        autoScrollTimer.schedule(scrollTask, 2000, 2000);
    }

    public void stopAutoScroll() {
        // Cancels both the task and the timer and clears them. Once they are cleared, a further
        // call does nothing until startAutoScroll runs again.
        if (autoScrollTimer != null) {
            scrollTask.cancel();
            autoScrollTimer.cancel();
            scrollTask = null;
            autoScrollTimer = null;
        }
    }

    public void scrollToNextPage() {
        // With four banner pages, a currentPage of 5 maps to page 1. Reaching that page fires
        // onPageSelected, which stores 1 back into currentPage.
        bannerPager.setCurrentItem(currentPage % 4, true);
        updateIndicator();
    }


    private void updateIndicator() {
        if (indicatorLayout != null) {
            // Treats the first four children of the indicator layout as the dots. Only the dot at
            // currentPage mod 4 gets the selected shape.
            for (int i = 0; i < 4; i++) {
                View child = indicatorLayout.getChildAt(i);
                if (i == currentPage % 4) {
                    child.setBackgroundResource(activity.getDrawableId("dot_shape_sel"));
                } else {
                    child.setBackgroundResource(activity.getDrawableId("dot_shape_unsel"));
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (bannerHeader == null) {
            return roomViewType;
        } else {
            if (position == 0) {
                return headerViewType;
            } else {
                return roomViewType;
            }
        }
    }

    @Override
    public RoomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RoomViewHolder holder;
        if (bannerHeader != null && viewType == headerViewType) {
            // header view
            holder = new RoomViewHolder(bannerHeader);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(activity.getLayoutId("sdk_item_doll"), null);
            holder = new RoomViewHolder(itemView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RoomViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type != headerViewType) {
            // Room data is shifted by one because position 0 belongs to the header.
            RoomQueryBean.RoomBean room = rooms.get(position - 1);
            // Only a status of exactly "open" selects the idle text, colour and icon. Any other
            // value, null included, selects busy.
            holder.statusView.setText("open".equals(room.getStas()) ? activity.getStringId("idle") : activity.getStringId("busy"));
            holder.statusView.setTextColor(activity.getResources().getColor(
                    "open".equals(room.getStas()) ? activity.getColorId("idle_color") : activity.getColorId("busy_color")
            ));
            holder.statusView.setCompoundDrawablesWithIntrinsicBounds(
                    "open".equals(room.getStas()) ? R.drawable.ico_home_idle : R.drawable.ico_home_busy, 0, 0, 0);
            // The adapter position is stored as the tag and read back in onClick to find the room.
            holder.itemView.setTag(position);

            holder.itemView.setOnClickListener(this);
            holder.nameView.setText(room.getDesc());

            // A discount value of "10" shows accnt alone and hides the discount views. Any other
            // value shows raccnt as the price, the discount value with the 折 suffix, and accnt
            // struck through.
            if ("10".equals(room.getDis())) {
                holder.priceView.setText(room.getAccnt() + "钻石");
                holder.disPriceView.setVisibility(View.GONE);
                holder.disNumView.setVisibility(View.GONE);
            } else {
                holder.priceView.setText(room.getRaccnt() + "钻石");
                holder.disPriceView.setVisibility(View.VISIBLE);
                holder.disNumView.setVisibility(View.VISIBLE);
                holder.disNumView.setText(room.getDis() + "折");
                holder.disPriceView.setText(room.getAccnt());
                holder.disPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            }
            ViewGroup.LayoutParams layoutParams = holder.imageView.getLayoutParams();
            // Only the height is forced. A view without layout params keeps its own size.
            if (layoutParams != null) {
                layoutParams.height = imageHeight;
                holder.imageView.setLayoutParams(layoutParams);
            }

            Glide.with(activity).load(room.getImg()).into(holder.imageView);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getTag() instanceof Integer) {
            Intent intent = new Intent(activity, CatchDollActivity.class);
            // The tag holds the adapter position, so one is subtracted, as in onBindViewHolder.
            // The price extra is accnt, not raccnt.
            intent.putExtra("wid", rooms.get(Integer.parseInt(v.getTag().toString()) - 1).getWid());
            intent.putExtra("price", rooms.get(Integer.parseInt(v.getTag().toString()) - 1).getAccnt());
            intent.putExtra("lid", rooms.get(Integer.parseInt(v.getTag().toString()) - 1).getLid());
            activity.startActivity(intent);
        } else {
            Toast.makeText(activity, "wrong", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public int getItemCount() {
        return rooms.size() + 1;
    }

    public void setBannerHeader(View bannerHeader) {
        this.bannerHeader = bannerHeader;
        List<EmptyPlaceholder> banners = new ArrayList<>();
        // init indicator
        indicatorLayout = (LinearLayout) bannerHeader.findViewById(activity.getViewId("indicator_layout"));
        for (int i = 0; i < 4; i++) {
            banners.add(new EmptyPlaceholder());
            // add indicator
            ImageView dot = new ImageView(activity);
            // Dots are 20 by 20 pixels with a 20-pixel left gap. The one at currentPage mod 4
            // starts selected.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20, 20);
            params.leftMargin = 20;
            if (i == currentPage % 4) {
                dot.setBackgroundResource(activity.getDrawableId("dot_shape_sel"));
            } else {
                dot.setBackgroundResource(activity.getDrawableId("dot_shape_unsel"));
            }
            dot.setLayoutParams(params);
            indicatorLayout.addView(dot);
        }

        // init banners
        bannerPager = (ViewPager) bannerHeader.findViewById(activity.getViewId("banner"));
        // A limit of 3 keeps all four pages attached, so none is destroyed and rebuilt while
        // cycling.
        bannerPager.setOffscreenPageLimit(3);
        bannerPager.setPageMargin(10);
        bannerPager.setPageTransformer(false, new ZoomPageTransformer());
        BannerAdapter adapter = new BannerAdapter(banners, activity);
        bannerPager.setAdapter(adapter);
        this.notifyItemInserted(0);

        // add callback
        adapter.setListener(new BannerAdapter.BannerListener() {
            @Override
            public void stopAutoScroll() {
                HomeRoomAdapter.this.autoScrollEnabled = false;
            }
            @Override
            public void startAutoScroll() {
                HomeRoomAdapter.this.autoScrollEnabled = true;
            }
            @Override
            public void resumeAutoScrollIfIdle() {
                if (!userDragging) {
                    autoScrollEnabled = true;
                }
            }
        });

        bannerPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Moves currentPage to the page the user or a scroll landed on, so the next timer
                // tick continues from there.
                currentPage = position;
                updateIndicator();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Dragging sets userDragging. Reaching idle re-enables auto-scroll, whatever the
                // touch callbacks set.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    userDragging = true;
                } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                    autoScrollEnabled = true;
                }
            }
        });
        this.bannerHeader.setVisibility(View.GONE);
    }

    private class ZoomPageTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
            // Pages more than one page-width away stay at 90 percent. Inside that range the scale
            // is 1 - 0.1 * |position|, so -0.5 gives 0.95 and ±1 gives 0.9, which matches the
            // outer value.
            if (position < -1 || position > 1) {
                page.setScaleX(0.9f);
                page.setScaleY(0.9f);
            } else if (position <= 1) {
                if (position < 0) {
                    float scale = position * 0.1f + 1.0f;
                    page.setScaleX(scale);
                    page.setScaleY(scale);
                } else {
                    float scale = 1.0f - position * 0.1f;
                    page.setScaleX(scale);
                    page.setScaleY(scale);
                }
            }
        }
    }
}
