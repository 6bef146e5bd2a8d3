/*
 * Fills every ball and obstacle body in one ShapeRenderer batch per call. Balls are drawn as
 * circles from their first fixture's radius, and obstacles as triangle fans from their polygon
 * vertices moved into world positions. The body array and vectors are fields reused on every call;
 * dispose frees the shape renderer.
 */
package com.tornetor.water.gfx;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.tornetor.water.box2d.UserData;
import com.tornetor.water.utils.Constants;

import static com.tornetor.water.utils.BodyUtils.bodyIsEnv;
import static com.tornetor.water.utils.BodyUtils.bodyIsHero;

/**
 * Draws the ball and the obstacles filled in their user-data colours, alpha included. The matrix
 * must map world units to the screen; walls, ground and roof are not drawn.
 */
public class Box2DRenderer {
    private ShapeRenderer shapeRenderer = new ShapeRenderer();
    /**
     * Refilled from the world on each render call rather than allocated anew.
     */
    private Array<Body> bodies = new Array<Body>();
    /**
     * Scratch vertices for the fan: the shared first vertex, then the previous and next ones. All
     * three are overwritten for each polygon.
     */
    private Vector2 first = new Vector2();
    private Vector2 prev = new Vector2();
    private Vector2 next = new Vector2();

    public void render(World world, Matrix4 projection) {
        // Blending is on only for this batch, so a colour with alpha below 1 shows what lies under
        // it. It is switched off again after end().
        Gdx.gl.glEnable(GL20.GL_BLEND);
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        shapeRenderer.setProjectionMatrix(projection);
        shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
        // getBodies clears the reused array before adding every body now in the world.
        world.getBodies(bodies);
        for (Body body : bodies) {
            Vector2 position = body.getPosition();
            if (bodyIsHero(body)) {
                shapeRenderer.setColor(((UserData) body.getUserData()).getColor());
                // The circle's radius is in world units, the same units as the position and the
                // projection.
                float radius = body.getFixtureList().first().getShape().getRadius();
                shapeRenderer.circle(position.x, position.y, radius, Constants.RENDER_CIRCLE_SEGMENTS);
            } else if (bodyIsEnv(body)) {
                shapeRenderer.setColor(((UserData) body.getUserData()).getColor());
                // The polygon as a fan of triangles from its first vertex, each vertex turned
                // with the body and moved to its position.
                PolygonShape shape = (PolygonShape) body.getFixtureList().first().getShape();
                float angle = body.getAngle();
                shape.getVertex(0, first);
                first.rotateRad(angle).add(position);
                shape.getVertex(1, prev);
                prev.rotateRad(angle).add(position);
                // Example: a four-vertex box gives triangles (0,1,2) and (0,2,3), because prev
                // moves on to each new vertex.
                for (int i = 2; i < shape.getVertexCount(); i++) {
                    shape.getVertex(i, next);
                    next.rotateRad(angle).add(position);
                    shapeRenderer.triangle(first.x, first.y, prev.x, prev.y, next.x, next.y);
                    prev.set(next);
                }
            }
        }
        shapeRenderer.end();
        Gdx.gl.glDisable(GL20.GL_BLEND);
    }

    public void dispose() {
        shapeRenderer.dispose();
    }
}
