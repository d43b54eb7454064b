/*
 * Keeps the game settings as one process-wide instance. getInstance lazily builds built-in
 * defaults, while the Context constructor loads names, rival levels, schedule, speed and options
 * from shared preferences and resources, then installs itself as the instance. A GameSession
 * copies the schedule reference when it is constructed, so the preferences must be loaded before
 * the session is created.
 */
package app.brileren.rounds;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import ixrabex.brileren.R;

public class GameConfig
{
    /**
     * Returns the Context-built config once one exists. Otherwise it creates defaults, which use
     * the normal schedule.
     */
    public static GameConfig getInstance()
    {
        if (instance == null)
            instance = new GameConfig();

        return instance;
    }

    private static GameConfig instance;

    private String[] playerNames = {"rita", "valeria", "puchi", "basilio", "daddy"};
    /**
     * Starts at 2 and gains each rival's level when loading, so the rivals' sum is totalLevel
     * minus 2.
     */
    private int totalLevel = 2;
    private final String[] ESTRATEGIAS = {"ixrabex.brileren.jugadores.EstrategiaBrilerenBasica",
            "ixrabex.brileren.jugadores.EstrategiaBrilerenMedia",
            "ixrabex.brileren.jugadores.EstrategiaBrilerenPro"};
    /**
     * Per-seat strategy class names. Seat 0 is never reassigned; seats 1 to 4 are replaced by
     * level when loading.
     */
    private String [] estrategies = {ESTRATEGIAS[0], ESTRATEGIAS[1], ESTRATEGIAS[2], ESTRATEGIAS[0], ESTRATEGIAS[2]};
    private boolean orosDouble = true;

    private int speed = 80;
    private String mode = "Normal";

    private GameConfig()
    {
        schedule = normalSchedule;
    }

    public int getTotalLevel()
    {
        return totalLevel;
    }

    /**
     * 2 when the four rivals' levels add up to more than all-medium (8), else 1.
     */
    public int getMode()
    {
        return totalLevel - 2 > 8 ? 2 : 1;
    }

    /**
     * The rivals' level sum as the settings screen shows it, e.g. "8 x".
     */
    public String getModeName()
    {
        return (totalLevel - 2) + " x";
    }

    public String getStrategyName(int levelPlayer)
    {
        return estrategies[levelPlayer];
    }

    public String getPlayerName(int levelPlayer)
    {
        return playerNames[levelPlayer];
    }

    public int getSpeed()
    {
        return speed;
    }

    public int getPlayerCount()
    {
        return 5;
    }

    public String getGameMode()
    {
        return mode;
    }

    private final String[] shortSchedule = {"SIN PALO", "SUBASTA", "PINTA LA ÚLTIMA", "MANO", "OROS"};

    private final String[] normalSchedule = {"UNO", "SUBIENDO", "SIN PALO", "SUBASTA", "PINTA LA ÚLTIMA", "MANO", "OROS"};

    private final String[] olympicSchedule = {"UNO", "SUBIENDO", "SIN PALO", "SUBASTA", "BAJANDO", "UNO",
            "PINTA LA ÚLTIMA", "MANO", "SIN PALO", "SUBASTA", "OROS"};

    /**
     * Round names read by GameSession, which builds each round by matching the exact text against
     * its startRound cases.
     */
    private String schedule[];

    public String[] getSchedule()
    {
        return schedule;
    }

    boolean isOrosDouble() {return orosDouble;}

    /**
     * Always true; passed to dealCards on every deal.
     */
    boolean isTrumpRule() {return true;}

    private boolean sound = true;
    public boolean isSoundOn() { return sound;}

    public GameConfig(Context ctx)
    {
        Resources res = ctx.getResources();
        // Every key read below comes from this one private preferences file.
        SharedPreferences getPrefs = ctx.getSharedPreferences("BrilerenConfigFILE", Context.MODE_PRIVATE);
        String[] ini = ctx.getResources().getStringArray(R.array.jugadores_ini);
        playerNames[0] = getPrefs.getString("jugador0", ini[0]);
        playerNames[1] = getPrefs.getString("jugador1", ini[1]);
        playerNames[2] = getPrefs.getString("jugador2", ini[2]);
        playerNames[3] = getPrefs.getString("jugador3", ini[3]);
        playerNames[4] = getPrefs.getString("jugador4", ini[4]);

        // Seats 1 to 4 only. Each name selects an integer resource "nivel_" plus the name, whose
        // value 1 to 3 indexes ESTRATEGIAS. For example, levels 2, 2, 3, 3 give totalLevel 12,
        // getModeName "10 x" and getMode 2.
        for (int i = 1; i < 5; i++)
        {
            String key = "nivel_" + playerNames[i];
            int resId = ctx.getResources().getIdentifier(key, "integer", ctx.getPackageName());
            int levelPlayer = ctx.getResources().getInteger(resId);
            totalLevel += levelPlayer;
            estrategies[i] = ESTRATEGIAS[levelPlayer - 1];
        }

        // This constructor sets schedule only for the four mode names below; any other mode leaves
        // it unset here.
        this.mode = getPrefs.getString("partida", (String) res.getText(R.string.partida));
        if (mode != null)
            switch (mode)
            {
                case "Normal":
                    schedule = normalSchedule;
                    break;

                case "Olímpica":
                    schedule = olympicSchedule;
                    break;

                case "Mi brileren":
                    schedule = normalSchedule;
                    String miBrileren = getPrefs.getString("miBrileren", "");
                    // Custom schedule with one round name per non-blank line, kept untrimmed and
                    // in order. Text with no newline keeps the normal schedule.
                    if (miBrileren != null)
                        if (miBrileren.contains("\n"))
                        {
                            String[] estados = miBrileren.split("\n");
                            // Non-blank lines are counted first so the array can be sized exactly
                            // before copying.
                            int len = 0;
                            for (String s : estados)
                                if (!s.trim().equals(""))
                                    ++len;

                            // copy estados, avoiding empty lines
                            schedule = new String[len];
                            int i = 0;
                            for (String s : estados)
                                if (!s.trim().equals(""))
                                    schedule[i++] = s;
                        }

                    break;

                case "Corta":
                    schedule = shortSchedule;
                    break;
            }

        // The default speed is max_rapidez minus half of rango_rapidez; for example, 100 and 60
        // give 70.
        this.speed = getPrefs.getInt("rapidez", res.getInteger(R.integer.max_rapidez) - res.getInteger(R.integer.rango_rapidez) / 2);
        this.orosDouble = getPrefs.getBoolean("orosDoble", true);
        this.sound = getPrefs.getBoolean("sonido", true);

        // Installed last, so getInstance returns this config only after every field has been
        // loaded.
        instance = this;
    }
}
