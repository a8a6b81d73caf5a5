package com.fenvitra.jingzhieducation.Config.JavaBean.teacher.zoon;

import com.fenvitra.jingzhieducation.Config.JavaBean.Patriarch.zoon.JB_PatriarchZoonGroup;

/**
 * The teacher's friend group: the same GetHaoyouLeibie JSON as the parent's.
 */
public class JB_ZoonGroup extends JB_PatriarchZoonGroup {
}
