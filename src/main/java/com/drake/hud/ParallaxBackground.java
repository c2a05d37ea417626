/*
 * Draws layers that each repeat one shape edge to edge across the viewport and shift as the camera
 * moves. onManagedUpdate turns each change in the camera centre into scrollOffset, scaled by
 * parallaxFactor. onManagedDraw then passes that offset to every horizontal layer's drawRepeated,
 * which wraps it into one tile length and draws copies until the viewport is covered. addLayer
 * adds to the list and raises layerCount, the bound of the draw loop.
 */
package com.drake.hud;

import android.annotation.SuppressLint;

import java.util.ArrayList;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.shape.IShape;
import org.andengine.opengl.util.GLState;

@SuppressLint("WrongCall")
public final class ParallaxBackground extends Entity {
    // ===========================================================
    // Fields
    // ===========================================================

    private final ArrayList<ParallaxLayer> layers = new ArrayList<ParallaxLayer>();

    /**
     * Fraction of camera movement applied to scrollOffset: a pan of 100 units to the right adds
     * -20.
     */
    private float parallaxFactor = 0.2f;
    /**
     * Must equal layers.size(); addLayer is the only place either one changes.
     */
    private int layerCount;
    private float baseOffset;
    private float scrollOffset;
    private float delta;
    /**
     * 0 means drawRepeated uses the camera's width, or its height when not horizontal, at draw
     * time.
     */
    private float viewportSize = 0;
    /**
     * Camera centre seen on the previous update; the difference from it drives the scrolling.
     */
    private float lastCenter;
    private Camera camera;
    /**
     * Static, so it is shared by every ParallaxBackground and read by the ParallaxLayer
     * constructor to choose the tile size.
     */
    private static boolean horizontal = true;
    private boolean followsCamera = false;

    // ===========================================================
    // Constructors
    // ===========================================================

    public ParallaxBackground() {
        super();
    }

    public ParallaxBackground(Camera camera, boolean horizontal, int viewPortSize, boolean followsCamera) {
        super();
        this.camera = camera;
        this.followsCamera = true;
        viewportSize = viewPortSize;
        this.horizontal = true;
        // Starting from the current centre means the first update sees no jump.
        this.lastCenter = camera.getCenterX();
    }

    // ===========================================================
    // Methods for/from SuperClass/Interfaces
    // ===========================================================

    @SuppressLint("WrongCall")
    @Override
    public final void onManagedDraw(final GLState pGLState, final Camera pCamera) {
        // This overrides the whole managed draw, so attached children are not drawn; only the
        // layers in the loop below are.
        super.preDraw(pGLState, pCamera);

        final float baseOffset = this.baseOffset;
        final float scrollOffset = this.scrollOffset;
        final ArrayList<ParallaxLayer> parallaxLayers = this.layers;

        for(int i = 0; i < this.layerCount; i++) {
            if(parallaxLayers.get(i).isHorizontal)
                parallaxLayers.get(i).drawRepeated(pGLState, pCamera, scrollOffset, viewportSize, horizontal);
            else
                parallaxLayers.get(i).drawRepeated(pGLState, pCamera, baseOffset, viewportSize, horizontal);
        }
    }

    @Override
    protected void onManagedUpdate(final float pSecondsElapsed) {
        float centerValue;
        if(horizontal)
            centerValue = camera.getCenterX();
        else
            centerValue = camera.getCenterY();
        // Nothing moves until the centre changes. Moving the centre from 600 to 650 gives delta
        // -50, so scrollOffset falls by 10.
        if (followsCamera && lastCenter != centerValue){
            delta = lastCenter - centerValue;
            lastCenter = centerValue;
            scrollOffset += delta*parallaxFactor;
            delta = 0;
        }

        this.baseOffset += pSecondsElapsed * 0;

        // The parent update runs handlers and children after the offset is settled.
        super.onManagedUpdate(pSecondsElapsed);
    }

    // ===========================================================
    // Methods
    // ===========================================================

    public void addLayer(final ParallaxLayer pParallaxLayer) {
        this.layers.add(pParallaxLayer);
        // Kept in step with layers.size() because onManagedDraw loops up to layerCount.
        layerCount++;
    }

    public static class ParallaxLayer {

        /**
         * onManagedDraw uses scrollOffset when this is true and baseOffset when it is false.
         */
        boolean isHorizontal = true;
        
        private IShape shape;
        /**
         * scrollFactor scales the shared offset per layer. tileSize is the scaled width or height,
         * read once here, so scaling the shape later does not change it.
         */
        private float scrollFactor, tileSize;

        public ParallaxLayer(final float scrollfactor, final IShape shape, boolean isHorizontal, int count) {
            this.scrollFactor = scrollfactor;
            this.shape = shape;
            this.isHorizontal = true;
            if(horizontal)
                tileSize = this.shape.getWidthScaled();
            else
                tileSize = this.shape.getHeightScaled();
        }


        public void drawRepeated(final GLState pGLState, final Camera pCamera, float scrollOffset, float viewportSize, boolean horizontal) {

            pGLState.pushModelViewGLMatrix();
            // A viewportSize of 0 falls back to the camera's width, or its height when not
            // horizontal.
            viewportSize = (viewportSize == 0) ? (horizontal) ? pCamera.getWidth() : pCamera.getHeight() : viewportSize;

            // wrap the offset into one tile length so drawing starts at or left of the origin
            float parallaxOffsetInPixels = scrollOffset * scrollFactor % tileSize;
            // Java's % keeps the sign of the dividend, so a positive remainder is moved one tile
            // back while a negative one stays. With tileSize 800, an offset of 900 gives 100, then
            // -700.
            while(parallaxOffsetInPixels > 0)
            {
                parallaxOffsetInPixels -= tileSize;
            }
            if(horizontal)
                pGLState.translateModelViewGLMatrixf(parallaxOffsetInPixels, 0, 0);
            else
                pGLState.translateModelViewGLMatrixf(0, parallaxOffsetInPixels, 0);

            // pos is the leading edge of the copy being drawn, measured from the viewport origin.
            float pos = parallaxOffsetInPixels;

            do {
                this.shape.onDraw(pGLState, pCamera);
                // The matrix advances by tileSize - 1, so neighbouring copies overlap by one unit,
                // while pos advances by a full tileSize.
                if(horizontal)
                    pGLState.translateModelViewGLMatrixf(tileSize - 1, 0, 0);
                else
                    pGLState.translateModelViewGLMatrixf(0, tileSize -1, 0);

                pos += tileSize;
            } while(pos < viewportSize);

            // Popping restores the matrix pushed above, which undoes every translation made here.
            pGLState.popModelViewGLMatrix();
        }

    }
}
