package com.valdario.equipment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.valdario.equipment.activity.ScanInfoActivity;
import com.valdario.host.AppHost;

import org.junit.Test;

public class ScanInfoTest extends EquipmentTestCase {

    @Test
    public void readerTagsSplitIntoUnboundAndBoundTabs() throws Exception {
        login();
        tagsInField("E28068940000400012345601", "E2806894000040001234AA01");
        ScanInfoActivity screen = AppHost.launch(ScanInfoActivity.class);
        View root = content(screen);
        pressScanKey();
        stepUntil(() -> text(root, R.id.tv_label_counts).equals("标签(1)") && text(root, R.id.tv_count).equals("装备信息(1个)"));
        System.out.println(AppHost.describe(screen));
    }
}
