/*
 * Binds each row of an alert list, where an item is either an alert card or a closing footer row
 * flagged by isLast(). For a card, the alarm-news string is turned into JSON, parsed into an
 * AlarmNewsBeaan, and the values reached through getNameValuePairs() fill the address,
 * description, grade and jurisdiction views. The constructor's isLeader and alarmId, the same for
 * every row, pick the leader or non-leader button scheme and decide whether the address frame
 * shows. Inside each scheme, the status code string and whether the jurisdiction equals "本辖区" set
 * the button labels, colours and any suffix on the area text. Clicks on the two buttons and the
 * address-update image are handed to the base adapter's child-click listener.
 */
package com.valdario.home.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdario.common.bean.police.AlarmNewsBeaan;
import com.valdario.common.bean.police.AlertNotificationsBean;
import com.valdario.common.utils.JsonUtil;
import com.valdario.home.R;

import java.util.List;

public class AlertNotificationsAdapter extends BaseQuickAdapter<AlertNotificationsBean, BaseViewHolder> {


    //"1"为领导(是不是领导)
    public String isLeader = "";
    /**
     * Compared as a string with the parsed news id to decide whether fl_address is shown.
     */
    public String alarmId = "";


    public AlertNotificationsAdapter(int layoutResId, List<AlertNotificationsBean> data, String isLeader, String alarmId) {
        super(layoutResId, data);
        this.isLeader = isLeader;
        this.alarmId = alarmId;
    }


    @Override
    protected void convert(BaseViewHolder helper, AlertNotificationsBean item) {


        helper.isRecyclable();
        // A footer item skips the JSON parsing entirely and only shows ll_last with its time.
        if (!item.isLast()) {


            // The news string is parsed to a JSON object and serialized back to text before being
            // read into AlarmNewsBeaan.
            String json = JsonUtil.beanToJson(JsonUtil.stringToJson(item.getAlarmNews()));

            AlarmNewsBeaan alarmNewsBeaan = null;

            try {
                alarmNewsBeaan = JsonUtil.jsonToBean(json, AlarmNewsBeaan.class);
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }


            // Visibility is set on every bind because holders are reused: a holder last used for a
            // footer or an ended alert would otherwise keep that layout.
            helper.setGone(R.id.ll_last,false);
            helper.setGone(R.id.ll_6,false);
            helper.setGone(R.id.ll_5,false);
            helper.setGone(R.id.rl_content, true);
            helper.setText(R.id.tv_time, item.getCreateTime());
            helper.setText(R.id.tv_address, alarmNewsBeaan.getNameValuePairs().getAddress());
            helper.setText(R.id.tv_content, alarmNewsBeaan.getNameValuePairs().getAlarmDescribe());
            helper.setText(R.id.tv_response, item.getResponseCount());
            helper.setText(R.id.tv_dis_response, item.getDisresponseCount());
            helper.setText(R.id.tv_lever, alarmNewsBeaan.getNameValuePairs().getGrade());

            //获取到对象的id 和详情的id
            if (alarmId.equals(String.valueOf(alarmNewsBeaan.getNameValuePairs().getId()))) {
                helper.setGone(R.id.fl_address, true);
            } else {
                helper.setGone(R.id.fl_address, false);

            }
            //设置区域图片和区域id
            if (alarmNewsBeaan.getNameValuePairs().getJurisdiction().equals("本辖区")) {
                helper.setBackgroundRes(R.id.tv_area, R.drawable.red_area);
            } else {
                helper.setBackgroundRes(R.id.tv_area, R.drawable.other_area);
            }
            helper.setText(R.id.tv_area, alarmNewsBeaan.getNameValuePairs().getJurisdiction());

            // Leader scheme: codes 0, 1, 3 and 5 show 待命 with 出发 or 增援 by jurisdiction; 2 and 4
            // add (出发) with 抵达现场; 6, 7 and 9 to 12 add (出发) with 快速反馈; 8 and 13 mark the alert
            // ended and hide both buttons and ll_6.
            if (isLeader.equals("1")) {
                // A null status hides ll_6, and no button text is set.
                if (item.getAlarmStatus() != null) {
                    if (item.getAlarmStatus().equals("0") || item.getAlarmStatus().equals("1") || item.getAlarmStatus().equals("3")) {
                        helper.setText(R.id.btn_left, "待命");
                        //本辖区
                        if (alarmNewsBeaan.getNameValuePairs().getJurisdiction().equals("本辖区")) {
                            helper.setText(R.id.btn_right, "出发");
                            // The right button is blue #254293 for 出发 and red #F5222D for 增援; the
                            // same pair is used in both schemes.
                            helper.setTextColor(R.id.btn_right, Color.parseColor("#254293"));
                        } else {//辖区外
                            helper.setText(R.id.btn_right, "增援");
                            helper.setTextColor(R.id.btn_right, Color.parseColor("#F5222D"));
                        }

                    } else if (item.getAlarmStatus().equals("2") || item.getAlarmStatus().equals("4")) {
                        // Replaces the plain jurisdiction text set above with the same text plus a
                        // stage suffix.
                        helper.setText(R.id.tv_area, alarmNewsBeaan.getNameValuePairs().getJurisdiction() + "(出发)");
                        helper.setText(R.id.btn_left, "结束警情");
                        helper.setText(R.id.btn_right, "抵达现场");
                        helper.setTextColor(R.id.btn_right, Color.parseColor("#254293"));
                    } else  if (item.getAlarmStatus().equals("5")) {
                        helper.setText(R.id.btn_left, "待命");
                        if (alarmNewsBeaan.getNameValuePairs().getJurisdiction().equals("本辖区")) {
                            helper.setText(R.id.btn_right, "出发");
                            helper.setTextColor(R.id.btn_right, Color.parseColor("#254293"));
                        } else {//辖区外
                            helper.setText(R.id.btn_right, "增援");
                            helper.setTextColor(R.id.btn_right, Color.parseColor("#F5222D"));
                        }

                    } else if (item.getAlarmStatus().equals("6") || item.getAlarmStatus().equals("7") || item.getAlarmStatus().equals("9")
                            || item.getAlarmStatus().equals("10") || item.getAlarmStatus().equals("11") || item.getAlarmStatus().equals("12")
                    ) {
                        helper.setText(R.id.tv_area, alarmNewsBeaan.getNameValuePairs().getJurisdiction() + "(出发)");
                        helper.setText(R.id.btn_left, "结束警情");
                        helper.setText(R.id.btn_right, "快速反馈");
                        helper.setTextColor(R.id.btn_right, Color.parseColor("#254293"));
                    } else if (item.getAlarmStatus().equals("8") || item.getAlarmStatus().equals("13")) {
                        // 该items为已结束
                        if (item.getAlarmStatus().equals("8")){
                            // Code 8 appends (警情结束) and code 13 appends (火警办结), so the card shows
                            // which way it ended.
                            helper.setText(R.id.tv_area, alarmNewsBeaan.getNameValuePairs().getJurisdiction() + "(警情结束)");
                        }else if (item.getAlarmStatus().equals("13")){
                            helper.setText(R.id.tv_area, alarmNewsBeaan.getNameValuePairs().getJurisdiction() + "(火警办结)");
                        }

                        helper.setGone(R.id.btn_left, false);
                        helper.setGone(R.id.btn_right, false);
                        helper.setGone(R.id.ll_6, false);

                    }
                } else {
                    helper.setGone(R.id.ll_6, false);
                }

            } else {


                // Non-leader scheme: the statuses are grouped as for leaders, but the left button
                // opens team lists; code 8 keeps both buttons with 警情办结 on the right, code 13
                // hides only the right button, and neither adds a suffix to the area text.
                if (item.getAlarmStatus() != null) {
                    if (item.getAlarmStatus().equals("0") || item.getAlarmStatus().equals("1") || item.getAlarmStatus().equals("3")) {
                        helper.setText(R.id.btn_left, "查看未响应队伍");
                          // 本辖区
                        if (alarmNewsBeaan.getNameValuePairs().getJurisdiction().equals("本辖区")) {
                            helper.setText(R.id.btn_right, "出发");
                            helper.setTextColor(R.id.btn_right, Color.parseColor("#254293"));
                        } else {
                            //辖区外
                            helper.setText(R.id.btn_right, "增援");
                            helper.setTextColor(R.id.btn_right, Color.parseColor("#F5222D"));
                        }

                    } else if (item.getAlarmStatus().equals("2") || item.getAlarmStatus().equals("4")) {
                        helper.setText(R.id.tv_area, alarmNewsBeaan.getNameValuePairs().getJurisdiction() + "(出发)");
                        helper.setText(R.id.btn_left, "查看已抵达队伍");
                        helper.setText(R.id.btn_right, "抵达现场");
                        helper.setTextColor(R.id.btn_right, Color.parseColor("#254293"));
                    } else if (item.getAlarmStatus().equals("5")) {
                        helper.setText(R.id.btn_left, "查看未响应队伍");

                        if (alarmNewsBeaan.getNameValuePairs().getJurisdiction().equals("本辖区")) {
                            helper.setText(R.id.btn_right, "出发");
                            helper.setTextColor(R.id.btn_right, Color.parseColor("#254293"));

                        } else {
                            //辖区外
                            helper.setText(R.id.btn_right, "增援");
                            helper.setTextColor(R.id.btn_right, Color.parseColor("#F5222D"));

                        }

                    } else if (item.getAlarmStatus().equals("6") || item.getAlarmStatus().equals("7") || item.getAlarmStatus().equals("9")
                            || item.getAlarmStatus().equals("10") || item.getAlarmStatus().equals("11") ||
                            item.getAlarmStatus().equals("12")) {
                        helper.setText(R.id.tv_area, alarmNewsBeaan.getNameValuePairs().getJurisdiction() + "(出发)");
                        helper.setText(R.id.btn_left, "查看已抵达队伍");
                        helper.setText(R.id.btn_right, "快速反馈");
                        helper.setTextColor(R.id.btn_right, Color.parseColor("#254293"));

                    } else if (item.getAlarmStatus().equals("8")) {
                        helper.setText(R.id.btn_left, "查看已结束队伍");
                        helper.setText(R.id.btn_right, "警情办结");
                    } else if (item.getAlarmStatus().equals("13")) {
                        helper.setText(R.id.btn_left, "查看已结束队伍");
                        helper.setGone(R.id.btn_right, false);
                    }
                } else {
                    helper.setGone(R.id.ll_6, false);
                }

            }
            // The host tells these clicks apart by view id in its child-click callback.
            helper.addOnClickListener(R.id.btn_left);
            helper.addOnClickListener(R.id.btn_right);
            helper.addOnClickListener(R.id.img_address_update);
        } else {

            // Shows the footer layout in place of the card; the time is set only when present.
            helper.setGone(R.id.ll_last, true);
            helper.setGone(R.id.rl_content, false);

            if (item.getCreateTime() != null) {
                helper.setText(R.id.tv_time_last, item.getCreateTime());
            }
        }


    }
}
