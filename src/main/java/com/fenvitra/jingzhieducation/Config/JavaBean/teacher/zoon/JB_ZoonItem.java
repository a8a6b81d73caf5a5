package com.fenvitra.jingzhieducation.Config.JavaBean.teacher.zoon;

import com.fenvitra.jingzhieducation.Config.JavaBean.Patriarch.zoon.JB_PatriarchZoonItem;

/**
 * The teacher's friend: the same GetFriend JSON as the parent's.
 */
public class JB_ZoonItem extends JB_PatriarchZoonItem {
}
