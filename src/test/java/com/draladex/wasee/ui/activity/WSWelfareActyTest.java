package com.draladex.wasee.ui.activity;

import android.content.Intent;
import android.view.View;

import com.draladex.wasee.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

public class WSWelfareActyTest extends MoneyTestBase {

    private String presentsShown(Intent intent) throws Exception {
        login("gifted");
        WSWelfareActy activity = Robolectric.buildActivity(WSWelfareActy.class, intent).setup().get();
        final View list = activity.findViewById(R.id.swipe_target);
        waitFor(() -> texts(list).length() > 0);
        return texts(list);
    }

    @Test
    public void listsThePresentsAgainstTheBambooGiven() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WSWelfareActy.class).putExtra("my_bamboo", "50");
        assertEquals("通话加时卡|20根竹子|可领取|专属贴纸|50根竹子|可领取|一天会员|100根竹子|还差50根|", presentsShown(intent));
    }

    @Test
    public void opensWithoutTheBambooExtra() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WSWelfareActy.class);
        assertEquals("通话加时卡|20根竹子|还差20根|专属贴纸|50根竹子|还差50根|一天会员|100根竹子|还差100根|", presentsShown(intent));
    }
}
