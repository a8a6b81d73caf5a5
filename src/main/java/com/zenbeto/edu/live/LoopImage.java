package com.zenbeto.edu.live;

import com.fenvitra.jingzhieducation.datacard.JB_Photo;

/**
 * A carousel image (ImgPath, SmallPath): the same JSON as JB_Photo.
 */
public class LoopImage extends JB_Photo {
}
