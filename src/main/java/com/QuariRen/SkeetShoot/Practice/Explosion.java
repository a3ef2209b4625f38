package com.QuariRen.SkeetShoot.Practice;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * helper class for a skeet explosion animation
 */
public class Explosion {

    /**
     * holds the number of explosion stage
     */
    private int _explosionStage = 0;
    /**
     * hold the bitmaps of the explosion frames
     */
    private Bitmap _br0;
    private Bitmap _br1;
    private Bitmap _br2;
    private Bitmap _br3;
    private Bitmap _br4;
    private Bitmap _br5;
    private Bitmap _br6;
    private Bitmap _big;
    private Bitmap _small;
    private Bitmap _smaller;
    private Bitmap _broken;
    /**
     * holds the current explosion frame
     */
    private Bitmap _bitmap;

    public Explosion(Context ctx) {
        _br0 = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.br0);
        _br1 = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.br1);
        _br2 = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.br2);
        _br3 = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.br3);
        _br4 = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.br4);
        _br5 = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.br5);
        _br6 = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.br6);
        // Frame br0 shows until the first stage change.
        _bitmap = _br0;

    }

    /**
     * handles explosion stage
     * @return the actual explosion stage
     */
    public int getExplosionState() {
        return _explosionStage;
    }

    /**
     * returns the max explosion stage
     * @return 30
     */
    public int getMaxExplosionState() {
        // Compete removes the skeet when the stage reaches this value, advancing one stage per
        // frame, so the explosion lasts 30 frames.
        return 30;
    }

    /**
     * set image at actual explosion stage
     * @param num the new explosion stage
     */
    public void setExplosionState(int num) {
        _explosionStage = num;

        // Stages 1 to 7 show br0 to br6; from 8 up to 30 the br6 frame is held. Other values leave
        // the current frame unchanged.
        switch (_explosionStage) {
            case 1:
                _bitmap = _br0;
                break;

            case 2:
                _bitmap = _br1;
                break;

            case 3:
                _bitmap = _br2;
                break;

            case 4:
                _bitmap = _br3;
                break;

            case 5:
                _bitmap = _br4;
                break;

            case 6:
                _bitmap = _br5;
                break;

            case 7:
                _bitmap = _br6;
                break;
        }

    }

    /**
     * get actual explosion bitmap
     * @return a bitmap with actual image explosion
     */
    public Bitmap getImage() {
        return _bitmap;
    }
}
