/*
 * Keeps the on-screen scoreboard of five players in step with their bets, tricks and turn. The
 * constructor pulls each player's views out of the five entry layouts, and bets and tricks live in
 * parallel arrays. Each change repaints a status background: white once a bet is placed, green
 * when tricks equal the bet, amber below it and red above it. Avatar, seal and track images are
 * drawables named after each player, so setNames must be called before any method that reads
 * names.
 */
package app.cardtable;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import ixrabex.brileren.R;

public class PlayerPanels {
    private TextView[] pointsViews;
    private TextView[] betViews;
    private TextView[] trickViews;
    private ImageView[] avatars;
    private ImageView[] seals;
    private ImageView[] borders;
    private View[] betStatus;
    private View[] trickStatus;
    /**
     * One running seal animation per player, created by addTrick. setMoodAvatar and
     * showPartialAvatar stop it and clear the seal before changing the avatar.
     */
    private AnimationDrawable[] animations;
    /**
     * Indexed by player 0 to 4. Bets and tricks are zeroed by reset and resetPlayer and are read
     * for every status colour.
     */
    private int[] bets;
    private int[] tricks;
    private Context context;
    private String[] names;
    /**
     * Player whose border shows the turn, or -1 after reset when no border does. setCurrentPlayer
     * restores the previous player's border to normal.
     */
    private int currentPlayer;
    
    private int normalBorderRes;
    private int turnBorderRes;
    private int dealerBorderRes;

    private int greenRes;
    private int amberRes;
    private int redRes;
    private int whiteRes;

    /**
     * entries must hold at least five layouts, with entry i containing the views whose ids end in
     * J plus i. Points start at "0" so getPoints can parse them before any setPoints.
     */
    public PlayerPanels(Context context, RelativeLayout[] entries) {
        this.context = context;

        this.bets = new int[5];
        this.tricks = new int[5];

        pointsViews = new TextView[5];
        pointsViews[0] = (TextView) entries[0].findViewById(R.id.puntos_J0);
        pointsViews[1] = (TextView) entries[1].findViewById(R.id.puntos_J1);
        pointsViews[2] = (TextView) entries[2].findViewById(R.id.puntos_J2);
        pointsViews[3] = (TextView) entries[3].findViewById(R.id.puntos_J3);
        pointsViews[4] = (TextView) entries[4].findViewById(R.id.puntos_J4);

        betViews = new TextView[5];
        betViews[0] = (TextView) entries[0].findViewById(R.id.apuesta_J0);
        betViews[1] = (TextView) entries[1].findViewById(R.id.apuesta_J1);
        betViews[2] = (TextView) entries[2].findViewById(R.id.apuesta_J2);
        betViews[3] = (TextView) entries[3].findViewById(R.id.apuesta_J3);
        betViews[4] = (TextView) entries[4].findViewById(R.id.apuesta_J4);

        trickViews = new TextView[5];
        trickViews[0] = (TextView) entries[0].findViewById(R.id.bazas_J0);
        trickViews[1] = (TextView) entries[1].findViewById(R.id.bazas_J1);
        trickViews[2] = (TextView) entries[2].findViewById(R.id.bazas_J2);
        trickViews[3] = (TextView) entries[3].findViewById(R.id.bazas_J3);
        trickViews[4] = (TextView) entries[4].findViewById(R.id.bazas_J4);

        avatars = new ImageView[5];
        avatars[0] = (ImageView) entries[0].findViewById(R.id.avatar_J0);
        avatars[1] = (ImageView) entries[1].findViewById(R.id.avatar_J1);
        avatars[2] = (ImageView) entries[2].findViewById(R.id.avatar_J2);
        avatars[3] = (ImageView) entries[3].findViewById(R.id.avatar_J3);
        avatars[4] = (ImageView) entries[4].findViewById(R.id.avatar_J4);

        seals = new ImageView[5];
        seals[0] = (ImageView) entries[0].findViewById(R.id.sena_J0);
        seals[1] = (ImageView) entries[1].findViewById(R.id.sena_J1);
        seals[2] = (ImageView) entries[2].findViewById(R.id.sena_J2);
        seals[3] = (ImageView) entries[3].findViewById(R.id.sena_J3);
        seals[4] = (ImageView) entries[4].findViewById(R.id.sena_J4);

        animations = new AnimationDrawable[5];

        borders = new ImageView[5];
        borders[0] = (ImageView) entries[0].findViewById(R.id.borde_marcador_J0);
        borders[1] = (ImageView) entries[1].findViewById(R.id.borde_marcador_J1);
        borders[2] = (ImageView) entries[2].findViewById(R.id.borde_marcador_J2);
        borders[3] = (ImageView) entries[3].findViewById(R.id.borde_marcador_J3);
        borders[4] = (ImageView) entries[4].findViewById(R.id.borde_marcador_J4);

        betStatus = new View[5];
        betStatus[0] = entries[0].findViewById(R.id.estado_apuesta_J0);
        betStatus[1] = entries[1].findViewById(R.id.estado_apuesta_J1);
        betStatus[2] = entries[2].findViewById(R.id.estado_apuesta_J2);
        betStatus[3] = entries[3].findViewById(R.id.estado_apuesta_J3);
        betStatus[4] = entries[4].findViewById(R.id.estado_apuesta_J4);

        trickStatus = new View[5];
        trickStatus[0] = entries[0].findViewById(R.id.estado_bazas_J0);
        trickStatus[1] = entries[1].findViewById(R.id.estado_bazas_J1);
        trickStatus[2] = entries[2].findViewById(R.id.estado_bazas_J2);
        trickStatus[3] = entries[3].findViewById(R.id.estado_bazas_J3);
        trickStatus[4] = entries[4].findViewById(R.id.estado_bazas_J4);

        normalBorderRes = R.drawable.shape_borde_normal;
        turnBorderRes = R.drawable.shape_borde_turno;
        dealerBorderRes = R.drawable.shape_borde_postre;

        greenRes = R.drawable.shape_verde;
        amberRes = R.drawable.shape_ambar;
        redRes = R.drawable.shape_rojo;
        whiteRes = R.drawable.shape_blanco;

        for(TextView score : pointsViews) {
            score.setText( "0" );
        }
    }

    private void resetBorder(int playerId) {
        borders[playerId].setBackgroundResource( normalBorderRes );
    }

    /**
     * True exactly when the player has one trick over the bet, the same state in which addTrick
     * starts the seal animation. With a bet of 2, 3 tricks give true and 4 give false.
     */
    public boolean isOneTrickAbove( int player ) {
        return tricks[player] == bets[player] + 1;
    }

    public void setBet( int player, int prediction ) {
        bets[player] = prediction;
        betViews[player].setText( String.valueOf( prediction ) );
        // Placing a bet turns the bet status white. The trick status is left untouched.
        betStatus[player].setBackgroundResource( whiteRes );
    }

    public void clearBet( int player ) {
        // Only the displayed text changes. The stored bet, and its share of getTotalBets, stay as
        // they were.
        betViews[player].setText( "-" );
        betStatus[player].setBackgroundResource( whiteRes );
    }

    /**
     * Two-colour form of the rule in addTrick: exact matches turn green, and both under and over
     * turn red, with no amber.
     */
    public void updateTrickStatus() {
        for ( int i=0; i<5; i++ ) {
            if ( tricks[i] == bets[i] ) {
                trickStatus[i].setBackgroundResource( greenRes );
            } else {
                trickStatus[i].setBackgroundResource( redRes );
            }
        }
    }

    public void setMoodAvatar( int player, boolean orgulloso ) {
        String imagen;

        // A running seal animation is stopped and its background cleared before the avatar
        // changes, so it does not keep playing beside the new face.
        if ( animations[player] != null ) {
            animations[player].stop();
            seals[player].setBackgroundResource( 0 );
        }

        if( orgulloso ) {
            imagen = names[player] + "_orgullo";
        } else {
            imagen = names[player] + "_bufa";
        }

        // getIdentifier returns 0 when no drawable has the name built from the player name and
        // suffix.
        int identifier = context.getResources().getIdentifier( imagen, "drawable", context.getPackageName());
        avatars[player].setImageResource( identifier );
    }

    public int getPoints( int player ) {
        // Reads the score back from the text view, so it works only while that text is a number,
        // as written by the constructor or setPoints. Other text throws NumberFormatException.
        return Integer.parseInt( pointsViews[player].getText().toString() );
    }

    public void resetTricks() {
        for ( int i=0; i<5; i++ ) {
            tricks[i] = 0;
            trickViews[i].setText( "0" );

            // A bet of zero is already met with zero tricks, so it starts green. Any other bet
            // starts amber because it is not yet met.
            if ( bets[i] == 0 ) {
                trickStatus[i].setBackgroundResource( greenRes );
            } else {
                trickStatus[i].setBackgroundResource( amberRes );
            }
        }
    }

    // El propio avatar se añade al jugador
    public void resetAvatars() {
        for ( int i=0; i<5; i++ ) {
            // The bare player name is the default avatar drawable, while the mood and partial
            // variants add a suffix to it.
            int identifier = context.getResources().getIdentifier( names[i], "drawable", context.getPackageName() );
            avatars[i].setImageResource( identifier );
        }
    }

    /**
     * Sum over the five stored bets. For example, bets 1, 0, 2, 0 and 3 give 6.
     */
    public int getTotalBets() {
        int total = 0;

        for ( int i=0; i<5; i++ ) {
            total += bets[i];
        }

        return total;
    }

    public void showPartialAvatar( int playerId ) {
        if ( animations[playerId] != null ) {
            animations[playerId].stop();
            seals[playerId].setBackgroundResource( 0 );
        }

        String imagen = names[playerId] + "_medias_parcial";
        int identifier = context.getResources().getIdentifier( imagen, "drawable", context.getPackageName());
        avatars[playerId].setImageResource( identifier );
    }

    public void setDealerBorder( int dealer ) {
        borders[dealer].setBackgroundResource( dealerBorderRes );
    }

    public void resetAllBorders() {
        // Sets the normal shape background on every border. Track images set by showTrack are left
        // in place because they live in the image, not the background.
        for( int i=0; i<borders.length; i++ ) {
            resetBorder( i );
        }
    }

    public void reset() {
        // -1 tells setCurrentPlayer there is no previous border to restore.
        currentPlayer = -1;

        for ( int i=0; i<5; i++ ) {
            bets[i] = 0;
            tricks[i] = 0;
        }

        for( TextView player: betViews ) {
            player.setText( "" );
        }

        for( TextView player: trickViews ) {
            player.setText( "" );
        }

        resetAllBorders();

        for( View position : betStatus ) {
            // Resource id 0 removes the background entirely, unlike the white shown for a placed
            // bet.
            position.setBackgroundResource( 0 );
        }

        for( View position : trickStatus ) {
            position.setBackgroundResource( 0 );
        }
    }

    /**
     * Same clearing as reset, limited to one player and without touching currentPlayer.
     */
    public void resetPlayer( int playerId ) {
        resetBorder( playerId );

        bets[playerId] = 0;
        tricks[playerId] = 0;
        betViews[playerId].setText( "" );
        trickViews[playerId].setText( "" );
        betStatus[playerId].setBackgroundResource( 0 );
        trickStatus[playerId].setBackgroundResource( 0 );
    }

    public void highlightTurn(int turn) {
        // Loops over names.length, so setNames must have supplied the names first. The turn
        // holder's avatar gets the avatar_mano colour and every other avatar gets avatar_normal.
        for ( int i=0; i<names.length; i++ ) {
            if ( turn == i) {
                avatars[i].setBackgroundColor( ContextCompat.getColor(context, R.color.avatar_mano));
            } else {
                avatars[i].setBackgroundColor( ContextCompat.getColor(context, R.color.avatar_normal));
            }
        }
    }

    public void showTrack(int turn) {
        for ( int i=0; i<names.length; i++ ) {
            if ( turn == i) {
                avatars[i].setBackgroundColor( ContextCompat.getColor(context, R.color.avatar_mano));

                int identifier;

                // The track is put in the border view's image, leaving its background border shape
                // intact. One specific name gets its own track drawable.
                if ( names[i].equals( "manolito" ) ) {
                    identifier = context.getResources().getIdentifier( "pista_pezuna", "drawable", context.getPackageName());
                } else {
                    identifier = context.getResources().getIdentifier( "pista_mano", "drawable", context.getPackageName());
                }

                borders[i].setImageResource( identifier );
            } else {
                avatars[i].setBackgroundColor( ContextCompat.getColor(context, R.color.avatar_normal));
                // Every player other than the turn holder loses any track image.
                borders[i].setImageResource( 0 );
            }
        }
    }

    public void setNames(String[] names) {
        this.names = names;
    }

    public void setPoints( int playerId, int points ) {
        pointsViews[playerId].setText( String.valueOf( points ));
    }

    public void addTrick(int playerId) {
        // Status follows the comparison after the increment. A bet of 2 goes amber at 1 trick,
        // green at 2 and red at 3.
        tricks[playerId]++;

        trickViews[playerId].setText( String.valueOf(tricks[playerId]));

        if ( tricks[playerId] == bets[playerId] ) {
            trickStatus[playerId].setBackgroundResource( greenRes );
        } else if ( tricks[playerId] < bets[playerId] ) {
            trickStatus[playerId].setBackgroundResource( amberRes );
        } else if ( tricks[playerId] > bets[playerId] ) {
            trickStatus[playerId].setBackgroundResource( redRes );

            // Only the first trick over the bet starts the animation. A later trick keeps the
            // status red without restarting it.
            if ( tricks[playerId] == bets[playerId] + 1 ) {
                if ( animations[playerId] != null ) {
                    animations[playerId].stop();
                    seals[playerId].setBackgroundResource( 0 );
                }

                String imagen = names[playerId] + "_comido";
                int identifier = context.getResources().getIdentifier( imagen, "drawable", context.getPackageName());
                // The _comido drawable is set as the seal background and read back as an
                // AnimationDrawable, so it must be an animation resource or the cast throws
                // ClassCastException.
                seals[playerId].setBackgroundResource( identifier );
                animations[playerId] = (AnimationDrawable) seals[playerId].getBackground();
                animations[playerId].start();
            }
        }
    }

    public void setCurrentPlayer(int player, boolean dealer) {
        // Restores the previous turn holder's border to normal, which also overwrites a dealer
        // border set on that player.
        if (currentPlayer != -1)
            borders[currentPlayer].setBackgroundResource( normalBorderRes );

        currentPlayer = player;

        // When dealer is true, the new player's border is left as it is, keeping for example the
        // dealer border from setDealerBorder.
        if ( !dealer ) {
            borders[player].setBackgroundResource( turnBorderRes );
        }
    }
}
