package com.zenbeto.edu.bean.sns;

import com.fenvitra.jingzhieducation.Config.JavaBean.Patriarch.zoon.JB_PatriarchZoonGroup;

/**
 * A friend group (ID, GroupTypeName) as the add-friend screen offers it: the same JSON as the zoon groups.
 */
public class GroupInfo extends JB_PatriarchZoonGroup {
}
