/*
 * A Box2D contact listener that turns body user-data tags into level state. The player's foot
 * fixture touching "ground" bodies keeps footContacts counted and switches the player between
 * grounded and airborne, and "trap" contacts set and clear inTrap, which PhysicsPlayerSprite reads
 * every frame. Bodies whose user data is a SaveData hold an EnemySprite: their contacts with the
 * player set touchingEnemy while preSolve keeps the two from colliding. Each pair is tested in
 * both fixture orders, and in each method only the first matching branch runs.
 */
package com.drake.game;

import android.util.Log;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.drake.enemy.EnemySprite;
import com.drake.hud.SaveData;

final class PhysicsContactListener implements ContactListener {
    private LevelScene level;

    PhysicsContactListener(LevelScene level) {
        this.level = level;
    }

    /**
     * Undoes state from beginContact: the last foot contact with the ground leaves the player
     * airborne, and trap or enemy contacts clear their flags.
     */
    @Override
    public void endContact(Contact contact) {
        Fixture a = contact.getFixtureA();
        Fixture b = contact.getFixtureB();
        // Bodies without user data are skipped, which also keeps the equals calls below from
        // running on null.
        if (a.getBody().getUserData() == null || b.getBody().getUserData() == null) {
            return;
        }
        if (a.getBody().getUserData().equals("ground") && b.getBody().getUserData().equals("player")) {
            // Only the foot fixture counts; other player fixtures touching the ground leave the
            // counter alone.
            if (!b.getUserData().toString().equals("foot")) return;
            // The counter and the airborne switch change only while the player's active state is
            // above 0 and its body is active.
            if (level.player.getActiveState() > 0 && level.player.getBody().isActive()) {
                // A count of 1 means this is the last ground contact under the foot, so the player
                // is now in the air; with 2 contacts, ending one keeps the player grounded.
                if (level.footContacts == 1) {
                    level.player.onGround = false;
                    level.player.setFallTile();
                    level.player.stopAnimation();
                    if (level.player.getActiveState() > 0) {
                        // A jump in progress turns into a glide. Leaving the ground without a jump
                        // disables jumping instead, and in state index 2 it also sets the vertical
                        // speed to 3.8 at once.
                        if (level.player.jumping) {
                            level.player.applyGlide();
                            level.player.jumping = false;
                        } else {
                            level.player.disableJump();
                            if (level.player.getStateIndex() == 2) {
                                level.player.getBody().setLinearVelocity(level.player.getBody().getLinearVelocity().x, 3.8f);
                            }
                        }
                    }
                }
                level.footContacts--;
                // The clamp at 0 stops extra end events from leaving a negative count, which would
                // make the == 0 test in beginContact fail on the next landing.
                if (level.footContacts < 0) {
                    level.footContacts = 0;
                }
            }
        } else if (b.getBody().getUserData().equals("ground") && a.getBody().getUserData().equals("player")) {
            // The same handling as above, with the player as fixture A.
            if (!a.getUserData().toString().equals("foot")) return;
            if(level.player.getActiveState() > 0 && level.player.getBody().isActive()) {
                if (level.footContacts == 1) {
                    level.player.onGround = false;
                    level.player.setFallTile();
                    level.player.stopAnimation();
                    if (level.player.getActiveState() > 0) {
                        if (level.player.jumping) {
                            level.player.applyGlide();
                            level.player.jumping = false;
                        } else {
                            level.player.disableJump();
                            if (level.player.getStateIndex() == 2) {
                                level.player.getBody().setLinearVelocity(level.player.getBody().getLinearVelocity().x, 3.8f);
                            }
                        }
                    }
                }
                level.footContacts--;
                if (level.footContacts < 0) {
                    level.footContacts = 0;
                }
            }
        } else if (b.getBody().getUserData().equals("player") && a.getBody().getUserData().equals("trap")) {

            // Leaving a trap clears inTrap, which ends the trap penalty check in
            // PhysicsPlayerSprite.
            level.inTrap = false;
        } else if(b.getBody().getUserData().equals("trap") && a.getBody().getUserData().equals("player")) {

            level.inTrap = false;
        } else if (b.getBody().getUserData().equals("player") && a.getBody().getUserData() instanceof SaveData) {
                // Separating from an enemy body clears touchingEnemy.
                level.touchingEnemy = false;
        } else if (b.getBody().getUserData() instanceof SaveData && a.getBody().getUserData().equals("player")) {
                level.touchingEnemy = false;
        }
    }


    @Override
    public void beginContact(Contact contact) {
        // Tags are compared as strings, while enemies are recognized by a SaveData user-data
        // object.
        final Fixture a = contact.getFixtureA();
        final Fixture b = contact.getFixtureB();
        if (a.getBody().getUserData() == null || b.getBody().getUserData() == null) {
            return;
        }
        if (b.getBody().getUserData().equals("player") && a.getBody().getUserData().equals("ground")) {
            if (!b.getUserData().toString().equals("foot")) return;
            // footOnGround is set on every foot contact with the ground, but the landing steps run
            // only when the count goes from 0 to 1.
            level.footOnGround = true;
            if (level.footContacts == 0) {
                level.player.enableJump();
                level.player.onGround = true;
                level.player.jumping = false;
                level.player.stopAnimation();
                // The landing animation plays only when horizontal velocity is exactly 0, so a
                // landing while moving sideways skips it.
                if (b.getBody().getLinearVelocity().x == 0) {
                    if (level.player.getActiveState() > 0) {
                        level.player.playLandAnimation();
                    }
                }

                // After stopAnimation, updateAnimation is called only if jump is still held and
                // nothing is animating.
                if (level.player.jumpHeld && !level.player.isAnimationRunning()) {
                    level.player.updateAnimation();
                }
            }
            level.footContacts++;
        } else if (a.getBody().getUserData().equals("player") && b.getBody().getUserData().equals("ground")) {
            // A mirror of the branch above, with the player as fixture A.
            if (!a.getUserData().toString().equals("foot")) return;
            level.footOnGround = true;
            if(level.footContacts == 0) {
                level.player.enableJump();
                level.player.onGround = true;
                level.player.jumping = false;
                level.player.stopAnimation();
                if (a.getBody().getLinearVelocity().x == 0) {
                    if (level.player.getActiveState() > 0) {
                        level.player.playLandAnimation();
                    }
                }

                if (level.player.jumpHeld && !level.player.isAnimationRunning()) {
                    level.player.updateAnimation();
                }
            }
            level.footContacts++;
        } else if (b.getBody().getUserData().equals("player") && a.getBody().getUserData().equals("trap")) {
            // inTrap stays set until the matching endContact.
            level.inTrap = true;
        } else if (b.getBody().getUserData().equals("trap") && a.getBody().getUserData().equals("player")) {
            level.inTrap = true;
        } else if (b.getBody().getUserData().equals("star") && a.getBody().getUserData().equals("ground")) {
            // a star above the ground passes through it, otherwise it collides
            if(b.getBody().getPosition().y < a.getBody().getPosition().y - a.getBody().getFixtureList().get(0).getShape().getRadius() - b.getBody().getFixtureList().get(0).getShape().getRadius() ) {
                // The test uses each body's first fixture radius. For example, ground Y 10 with
                // radii 0.5 and 0.25 makes a star below Y 9.25 a sensor. The setting holds until
                // the star's next beginContact with the ground.
                b.getBody().getFixtureList().get(0).setSensor(true);
            } else {
                b.getBody().getFixtureList().get(0).setSensor(false);
            }
        } else if (b.getBody().getUserData().equals("ground") && a.getBody().getUserData().equals("star")) {
            // The same test, with the star as fixture A.
            if(a.getBody().getPosition().y < b.getBody().getPosition().y - b.getBody().getFixtureList().get(0).getShape().getRadius() - a.getBody().getFixtureList().get(0).getShape().getRadius() ) {
                a.getBody().getFixtureList().get(0).setSensor(true);
            } else {
                a.getBody().getFixtureList().get(0).setSensor(false);
            }
        } else if(b.getBody().getUserData().equals("bullet") && (a.getBody().getUserData().equals("ground") || a.getBody().getUserData().equals("physics"))) {
            // A bullet touching ground or a "physics" body keeps its horizontal speed and gets a
            // vertical speed of 8 on each such contact.
            b.getBody().setLinearVelocity(new Vector2(b.getBody().getLinearVelocity().x, 8f));
        } else if ((b.getBody().getUserData().equals("ground") || b.getBody().getUserData().equals("physics")) && a.getBody().getUserData().equals("bullet")) {
            a.getBody().setLinearVelocity(new Vector2(a.getBody().getLinearVelocity().x, 8f));
        } else if (b.getBody().getUserData().equals("player") && a.getBody().getUserData() instanceof SaveData) {

                // touchingEnemy is set here, while preSolve disables this same contact so the two
                // bodies do not push each other.
                level.touchingEnemy = true;
        } else if (b.getBody().getUserData() instanceof SaveData && a.getBody().getUserData().equals("player")) {

                level.touchingEnemy = true;
        } else if(b.getBody().getUserData() instanceof SaveData && a.getBody().getUserData().equals("trap")) {
            // A chasing enemy that hits a trap is knocked back with -1 and stops chasing; an enemy
            // that is not chasing is unaffected.
            EnemySprite e = ((SaveData) b.getBody().getUserData()).getData();
            if(e.chasing) {
                e.knockBack(-1);
                e.chasing = false;
            }
        } else if(a.getBody().getUserData() instanceof SaveData && b.getBody().getUserData().equals("trap")) {
            EnemySprite e = ((SaveData) a.getBody().getUserData()).getData();
            if(e.chasing) {
                e.knockBack(-1);
                e.chasing = false;
            }
        } else if (b.getBody().getUserData() instanceof SaveData && a.getBody().getUserData() instanceof SaveData) {
            Log.e("aa", "kolizja");
            // Each chasing enemy knocks back the other one if it is not defeated, so two chasing
            // enemies knock each other back. If neither is chasing and both are alive, both
            // reverse their horizontal velocity.
            final EnemySprite e1 = ((SaveData) a.getBody().getUserData()).getData();
            final EnemySprite e2 = ((SaveData) b.getBody().getUserData()).getData();
            if(e1.chasing && e2.chasing) {
                if (!e1.isDefeated()) {
                    e1.knockBack(-1);
                }
                if (!e2.isDefeated()) {
                    e2.knockBack(-1);
                }
            } else if(e1.chasing) {
                if(!e2.isDefeated()) {
                    e2.knockBack(-1);
                }
            } else if(e2.chasing) {
                Log.e("1", "e2 slide");
                if(!e1.isDefeated()) {
                    e1.knockBack(-1);
                }
            } else if(!e1.isDefeated() && !e2.isDefeated()) {
                // two walking enemies turn around
                a.getBody().setLinearVelocity(-a.getBody().getLinearVelocity().x, a.getBody().getLinearVelocity().y);
                b.getBody().setLinearVelocity(-b.getBody().getLinearVelocity().x, b.getBody().getLinearVelocity().y);
            }
        }
    }

    @Override
    public void postSolve(Contact contact,ContactImpulse impulse) {
    }

    @Override
    public void preSolve (Contact contact, Manifold oldManifold) {
        // Runs before each solver step. Disabling the player-enemy contact lasts only for that
        // step, so it is done on every call while they overlap, and begin and end events still
        // fire.
        Fixture a = contact.getFixtureA();
        Fixture b = contact.getFixtureB();
        // Null fixtures or untagged bodies leave the contact unchanged.
        if(a == null || b == null || a.getBody().getUserData() == null || b.getBody().getUserData() == null) return;
        if (b.getBody().getUserData().equals("player") && a.getBody().getUserData() instanceof SaveData) {
            contact.setEnabled(false);
        } else if (b.getBody().getUserData() instanceof SaveData && a.getBody().getUserData().equals("player")) {
            contact.setEnabled(false);
        }
    }
}
