/*
 * Holds one player's card-game statistics as public counters and flags. It saves them to a private
 * app file as encrypted text and reads them back, and it turns them into Spanish bullet sentences
 * for display. save() writes every field on its own line in a fixed order, encrypts the text with
 * SaveCipher and writes it out; load() decrypts, accepts only 131 or 138 lines and parses them
 * back in the same order. buildSummary() only reads the fields and returns a new list of lines
 * with percentages and per-hand averages. reset() zeroes the game, hand and mode statistics and
 * then calls save(), so the file changes at once.
 */
package card.stats;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Every statistic is a public field with no checks around it. buildSummary() works out its own
 * totals from the place counts, so the overall figures and the per-type figures it prints agree
 * only if the counters were kept in step. Adding a field means adding it to save(), to load() and
 * to load()'s accepted line counts, all at the same position, or older files will be rejected or
 * misread.
 */
public class PlayerStats {
	
	/**
	 * Stored as the first line of the file and returned by isSynced(). The constructor sets it
	 * true and load() replaces it with the stored text, where anything but "true" becomes false.
	 * save() and reset() write it out as they find it and never change it.
	 */
	public boolean synced;
	
	// partidas (30)
	public long wonGames;
	/**
	 * wonGames and this field, with the four that follow, are the six overall places. Their sum is
	 * the game count that buildSummary() divides by. For example, 3 wins among 8 games prints a
	 * win rate of 37.5%.
	 */
	public long secondGames;
	public long thirdGames;
	public long fourthGames;
	public long lastGames;
	public long abandonedGames;
	/**
	 * The same six places are kept again for each game type: short, normal, olympic and brileren.
	 * buildSummary() adds up each group of six on its own to get that type's game count and its
	 * share of all games.
	 */
	public long shortWon;
	public long shortSecond;
	public long shortThird;
	public long shortFourth;
	public long shortLast;
	public long shortAbandoned;
	public long normalWon;
	public long normalSecond;
	public long normalThird;
	public long normalFourth;
	public long normalLast;
	public long normalAbandoned;
	public long olympicWon;
	public long olympicSecond;
	public long olympicThird;
	public long olympicFourth;
	public long olympicLast;
	public long olympicAbandoned;
	/**
	 * This group is the one the summary calls "mi brileren" games.
	 */
	public long brilerenWon;
	public long brilerenSecond;
	public long brilerenThird;
	public long brilerenFourth;
	public long brilerenLast;
	public long brilerenAbandoned;
	
	// manos (7)
	public long handsWon;
	/**
	 * handsWon plus handsLost is the hand count that the hand averages divide by. dealerHandsWon
	 * and dealerHandsLost form their own total, which only the "siendo postre" lines use.
	 */
	public long handsLost;
	public long dealerHandsWon;
	public long dealerHandsLost;
	/**
	 * These are running sums, not averages. buildSummary() divides each one by handsWon +
	 * handsLost, so 45 points over 10 hands prints 4.5.
	 */
	public long totalPoints;
	public long totalBidsRequested;
	public long totalBidsMade;
	
	// estadisticas (80)
	public long noSuitWon;
	/**
	 * Each mode keeps the same seven counters: Won, Lost, DealerWon, DealerLost, Points,
	 * BidsRequested and BidsMade. In the summary, Won + Lost is the mode's hand count and
	 * DealerWon + DealerLost is its separate postre count.
	 */
	public long noSuitLost;
	public long noSuitDealerWon;
	public long noSuitDealerLost;
	public long noSuitPoints;
	public long noSuitBidsRequested;
	public long noSuitBidsMade;
	/**
	 * SUBASTA has an eighth counter, auctionWon, that sits before its hand counters. The summary
	 * reads it as auctions taken, out of auctionHandsWon + auctionHandsLost hands, so 4 over 10
	 * hands prints 40%. It is not one of the two values that make up that hand total.
	 */
	public long auctionWon;
	public long auctionHandsWon;
	public long auctionHandsLost;
	public long auctionDealerWon;
	public long auctionDealerLost;
	public long auctionPoints;
	public long auctionBidsRequested;
	public long auctionBidsMade;
	/**
	 * The counters for the mode shown as ÚLTIMA PINTA.
	 */
	public long lastSuitWon;
	public long lastSuitLost;
	public long lastSuitDealerWon;
	public long lastSuitDealerLost;
	public long lastSuitPoints;
	public long lastSuitBidsRequested;
	public long lastSuitBidsMade;
	/**
	 * The four suit modes follow: OROS, COPAS, ESPADAS and BASTOS, each with the seven-counter
	 * pattern.
	 */
	public long goldsWon;
	public long goldsLost;
	public long goldsDealerWon;
	public long goldsDealerLost;
	public long goldsPoints;
	public long goldsBidsRequested;
	public long goldsBidsMade;
	public long cupsWon;
	public long cupsLost;
	public long cupsDealerWon;
	public long cupsDealerLost;
	public long cupsPoints;
	public long cupsBidsRequested;
	public long cupsBidsMade;
	public long swordsWon;
	public long swordsLost;
	public long swordsDealerWon;
	public long swordsDealerLost;
	public long swordsPoints;
	public long swordsBidsRequested;
	public long swordsBidsMade;
	public long clubsWon;
	public long clubsLost;
	public long clubsDealerWon;
	public long clubsDealerLost;
	public long clubsPoints;
	public long clubsBidsRequested;
	public long clubsBidsMade;
	/**
	 * UNO, SUBIENDO and BAJANDO are written to the file right after the hand counters. They come
	 * before SIN PALO, even though they are declared further down here.
	 */
	public long unoWon;
	public long unoLost;
	public long unoDealerWon;
	public long unoDealerLost;
	public long unoPoints;
	public long unoBidsRequested;
	public long unoBidsMade;
	public long raiseWon;
	public long raiseLost;
	public long raiseDealerWon;
	public long raiseDealerLost;
	public long raisePoints;
	public long raiseBidsRequested;
	public long raiseBidsMade;
	public long lowerWon;
	public long lowerLost;
	public long lowerDealerWon;
	public long lowerDealerLost;
	public long lowerPoints;
	public long lowerBidsRequested;
	public long lowerBidsMade;
	/**
	 * The pochómetro and the sum of final game scores, for their leaderboards; they are written and
	 * read in the file but are not used in the summary.
	 */
	public long pochometro;
	public long totalGameScore;
	/**
	 * The MANO PINTA counters are the last seven lines of the file. load() reads them only from a
	 * 138-line file, so after loading an older 131-line file they stay at whatever they held
	 * before, which is zero on a new object.
	 */
	public long firstSuitWon;
	public long firstSuitLost;
	public long firstSuitDealerWon;
	public long firstSuitDealerLost;
	public long firstSuitPoints;
	public long firstSuitBidsRequested;
	public long firstSuitBidsMade;
	
	/**
	 * The bet streaks, the wins not yet reported, the best score per game type and the achievements
	 * (hitos) not yet reported, for Play Games. reset() leaves them as they are.
	 */
	public int metBetStreak;
	public int missedBetStreak;
	public int unreportedWins;
	public int bestShortScore;
	public int bestNormalScore;
	public int bestOlympicScore;
	/**
	 * Each hito is stored as a line of "true" or "false". load() reads any other text as false and
	 * never fails on these lines.
	 */
	public boolean hitoBazasCuatro;
	public boolean hitoBazasCinco;
	public boolean hitoBazasSeis;
	public boolean hitoBazasSiete;
	public boolean hitoBazasOcho;
	public boolean hitoRachaCinco;
	public boolean hitoRachaDiez;
	public boolean hitoRachaVeinte;
	public boolean hitoRachaFallosCinco;
	public boolean hitoRachaFallosDiez;
	public boolean hitoMuchosFallosMano;
	public boolean hitoPartidaCero;
	public boolean hitoGanarEmpatePuntos;
	public boolean hitoGanarDoscientosPuntos;
	
	/**
	 * Starts with every counter at zero, every hito false and synced true. These values stand
	 * whenever load() finds no file, and they fill any field that a shorter file does not contain.
	 */
	public PlayerStats() {
		// Java already starts every field at 0 or false, so synced = true is the only value here
		// that differs from the default.
		synced = true;
		
		wonGames = 0;
		secondGames = 0;
		thirdGames = 0;
		fourthGames = 0;
		lastGames = 0;
		abandonedGames = 0;
		shortWon = 0;
		shortSecond = 0;
		shortThird = 0;
		shortFourth = 0;
		shortLast = 0;
		shortAbandoned = 0;
		normalWon = 0;
		normalSecond = 0;
		normalThird = 0;
		normalFourth = 0;
		normalLast = 0;
		normalAbandoned = 0;
		olympicWon = 0;
		olympicSecond = 0;
		olympicThird = 0;
		olympicFourth = 0;
		olympicLast = 0;
		olympicAbandoned = 0;
		brilerenWon = 0;
		brilerenSecond = 0;
		brilerenThird = 0;
		brilerenFourth = 0;
		brilerenLast = 0;
		brilerenAbandoned = 0;
		
		handsWon = 0;
		handsLost = 0;
		dealerHandsWon = 0;
		dealerHandsLost = 0;
		totalPoints = 0;
		totalBidsRequested = 0;
		totalBidsMade = 0;
		
		noSuitWon = 0;
		noSuitLost = 0;
		noSuitDealerWon = 0;
		noSuitDealerLost = 0;
		noSuitPoints = 0;
		noSuitBidsRequested = 0;
		noSuitBidsMade = 0;
		auctionWon = 0;
		auctionHandsWon = 0;
		auctionHandsLost = 0;
		auctionDealerWon = 0;
		auctionDealerLost = 0;
		auctionPoints = 0;
		auctionBidsRequested = 0;
		auctionBidsMade = 0;
		lastSuitWon = 0;
		lastSuitLost = 0;
		lastSuitDealerWon = 0;
		lastSuitDealerLost = 0;
		lastSuitPoints = 0;
		lastSuitBidsRequested = 0;
		lastSuitBidsMade = 0;
		firstSuitWon = 0;
		firstSuitLost = 0;
		firstSuitDealerWon = 0;
		firstSuitDealerLost = 0;
		firstSuitPoints = 0;
		firstSuitBidsRequested = 0;
		firstSuitBidsMade = 0;
		goldsWon = 0;
		goldsLost = 0;
		goldsDealerWon = 0;
		goldsDealerLost = 0;
		goldsPoints = 0;
		goldsBidsRequested = 0;
		goldsBidsMade = 0;
		cupsWon = 0;
		cupsLost = 0;
		cupsDealerWon = 0;
		cupsDealerLost = 0;
		cupsPoints = 0;
		cupsBidsRequested = 0;
		cupsBidsMade = 0;
		swordsWon = 0;
		swordsLost = 0;
		swordsDealerWon = 0;
		swordsDealerLost = 0;
		swordsPoints = 0;
		swordsBidsRequested = 0;
		swordsBidsMade = 0;
		clubsWon = 0;
		clubsLost = 0;
		clubsDealerWon = 0;
		clubsDealerLost = 0;
		clubsPoints = 0;
		clubsBidsRequested = 0;
		clubsBidsMade = 0;
		unoWon = 0;
		unoLost = 0;
		unoDealerWon = 0;
		unoDealerLost = 0;
		unoPoints = 0;
		unoBidsRequested = 0;
		unoBidsMade = 0;
		raiseWon = 0;
		raiseLost = 0;
		raiseDealerWon = 0;
		raiseDealerLost = 0;
		raisePoints = 0;
		raiseBidsRequested = 0;
		raiseBidsMade = 0;
		lowerWon = 0;
		lowerLost = 0;
		lowerDealerWon = 0;
		lowerDealerLost = 0;
		lowerPoints = 0;
		lowerBidsRequested = 0;
		lowerBidsMade = 0;
		pochometro = 0;
		totalGameScore = 0;
		
		// These counters, and the hitos below, are written and read by save() and load() but are
		// never shown by buildSummary().
		metBetStreak = 0;
		missedBetStreak = 0;
		unreportedWins = 0;
		bestShortScore = 0;
		bestNormalScore = 0;
		bestOlympicScore = 0;
		
		hitoBazasCuatro = false;
		hitoBazasCinco = false;
		hitoBazasSeis = false;
		hitoBazasSiete = false;
		hitoBazasOcho = false;
		hitoRachaCinco = false;
		hitoRachaDiez = false;
		hitoRachaVeinte = false;
		hitoRachaFallosCinco = false;
		hitoRachaFallosDiez = false;
		hitoMuchosFallosMano = false;
		hitoPartidaCero = false;
		hitoGanarEmpatePuntos = false;
		hitoGanarDoscientosPuntos = false;
	}
	
	/**
	 * Reads the saved statistics file back into these fields. A missing file is silently ignored,
	 * so a first run keeps the constructor's zeroes and synced stays true. Any other failure (bad
	 * cipher text, a line that does not parse as a number) is printed and swallowed. Fields
	 * assigned before the failing line keep their new values and the rest keep their old ones, so
	 * a partly read file can leave a mix.
	 */
	public void load(Context context) {
		try {
			// The text is rebuilt by turning each byte read into one char. This matches save(),
			// which writes the cipher text with getBytes(), only while every character of that
			// text takes one byte in the default charset.
			StringBuilder encrypted = new StringBuilder();
			// try-with-resources closes the stream even when reading fails. A missing file makes
			// openFileInput throw FileNotFoundException, which the empty catch at the bottom
			// absorbs.
			try (FileInputStream input = context.openFileInput("examplegames.datos_brileren")) {
				int letter;
				while ((letter = input.read()) != -1) encrypted.append((char)letter);
			}

			// This must be the same key string that save() passes to SaveCipher.encrypt. If the
			// two differ, every existing file fails to decrypt or parse, and the object keeps its
			// earlier values.
			String text = SaveCipher.decrypt("SAVE_FILE_KEY_PLACEHOLDER", encrypted.toString());
			
			// 131 lineas en el formato antiguo, 138 con las estadisticas de MANO PINTA al final
			String[] lines = text.split("\n");
			// Any other count returns before a single field is assigned, so a file of unknown
			// layout leaves the object as it was and prints nothing. split drops trailing empty
			// strings, so a trailing newline would not change the count.
			if (lines.length != 131 && lines.length != 138) return;

			// i walks the lines in the order save() wrote them. Each parse takes the next line, so
			// one missing or extra line shifts every value after it.
			int i = 0;
			// The first line is the synced flag. Boolean.parseBoolean never throws and gives false
			// for anything other than "true" in any case.
			synced = Boolean.parseBoolean(lines[i++]);
			
			// From here on the order is save()'s and not the order of declaration. After the six
			// overall places come the four type groups of six, the seven hand counters, then UNO,
			// SUBIENDO, BAJANDO, SIN PALO, SUBASTA (eight lines), ÚLTIMA PINTA and the four suits.
			wonGames = Long.parseLong(lines[i++]);
			secondGames = Long.parseLong(lines[i++]);
			thirdGames = Long.parseLong(lines[i++]);
			fourthGames = Long.parseLong(lines[i++]);
			lastGames = Long.parseLong(lines[i++]);
			abandonedGames = Long.parseLong(lines[i++]);
			shortWon = Long.parseLong(lines[i++]);
			shortSecond = Long.parseLong(lines[i++]);
			shortThird = Long.parseLong(lines[i++]);
			shortFourth = Long.parseLong(lines[i++]);
			shortLast = Long.parseLong(lines[i++]);
			shortAbandoned = Long.parseLong(lines[i++]);
			normalWon = Long.parseLong(lines[i++]);
			normalSecond = Long.parseLong(lines[i++]);
			normalThird = Long.parseLong(lines[i++]);
			normalFourth = Long.parseLong(lines[i++]);
			normalLast = Long.parseLong(lines[i++]);
			normalAbandoned = Long.parseLong(lines[i++]);
			olympicWon = Long.parseLong(lines[i++]);
			olympicSecond = Long.parseLong(lines[i++]);
			olympicThird = Long.parseLong(lines[i++]);
			olympicFourth = Long.parseLong(lines[i++]);
			olympicLast = Long.parseLong(lines[i++]);
			olympicAbandoned = Long.parseLong(lines[i++]);
			brilerenWon = Long.parseLong(lines[i++]);
			brilerenSecond = Long.parseLong(lines[i++]);
			brilerenThird = Long.parseLong(lines[i++]);
			brilerenFourth = Long.parseLong(lines[i++]);
			brilerenLast = Long.parseLong(lines[i++]);
			brilerenAbandoned = Long.parseLong(lines[i++]);
			
			handsWon = Long.parseLong(lines[i++]);
			handsLost = Long.parseLong(lines[i++]);
			dealerHandsWon = Long.parseLong(lines[i++]);
			dealerHandsLost = Long.parseLong(lines[i++]);
			totalPoints = Long.parseLong(lines[i++]);
			totalBidsRequested = Long.parseLong(lines[i++]);
			totalBidsMade = Long.parseLong(lines[i++]);
			
			// The first mode block in the file is UNO, followed by SUBIENDO and BAJANDO.
			unoWon = Long.parseLong(lines[i++]);
			unoLost = Long.parseLong(lines[i++]);
			unoDealerWon = Long.parseLong(lines[i++]);
			unoDealerLost = Long.parseLong(lines[i++]);
			unoPoints = Long.parseLong(lines[i++]);
			unoBidsRequested = Long.parseLong(lines[i++]);
			unoBidsMade = Long.parseLong(lines[i++]);
			raiseWon = Long.parseLong(lines[i++]);
			raiseLost = Long.parseLong(lines[i++]);
			raiseDealerWon = Long.parseLong(lines[i++]);
			raiseDealerLost = Long.parseLong(lines[i++]);
			raisePoints = Long.parseLong(lines[i++]);
			raiseBidsRequested = Long.parseLong(lines[i++]);
			raiseBidsMade = Long.parseLong(lines[i++]);
			lowerWon = Long.parseLong(lines[i++]);
			lowerLost = Long.parseLong(lines[i++]);
			lowerDealerWon = Long.parseLong(lines[i++]);
			lowerDealerLost = Long.parseLong(lines[i++]);
			lowerPoints = Long.parseLong(lines[i++]);
			lowerBidsRequested = Long.parseLong(lines[i++]);
			lowerBidsMade = Long.parseLong(lines[i++]);
			noSuitWon = Long.parseLong(lines[i++]);
			noSuitLost = Long.parseLong(lines[i++]);
			noSuitDealerWon = Long.parseLong(lines[i++]);
			noSuitDealerLost = Long.parseLong(lines[i++]);
			noSuitPoints = Long.parseLong(lines[i++]);
			noSuitBidsRequested = Long.parseLong(lines[i++]);
			noSuitBidsMade = Long.parseLong(lines[i++]);
			// SUBASTA takes eight lines here, starting with auctionWon. Every other mode takes
			// seven.
			auctionWon = Long.parseLong(lines[i++]);
			auctionHandsWon = Long.parseLong(lines[i++]);
			auctionHandsLost = Long.parseLong(lines[i++]);
			auctionDealerWon = Long.parseLong(lines[i++]);
			auctionDealerLost = Long.parseLong(lines[i++]);
			auctionPoints = Long.parseLong(lines[i++]);
			auctionBidsRequested = Long.parseLong(lines[i++]);
			auctionBidsMade = Long.parseLong(lines[i++]);
			lastSuitWon = Long.parseLong(lines[i++]);
			lastSuitLost = Long.parseLong(lines[i++]);
			lastSuitDealerWon = Long.parseLong(lines[i++]);
			lastSuitDealerLost = Long.parseLong(lines[i++]);
			lastSuitPoints = Long.parseLong(lines[i++]);
			lastSuitBidsRequested = Long.parseLong(lines[i++]);
			lastSuitBidsMade = Long.parseLong(lines[i++]);
			goldsWon = Long.parseLong(lines[i++]);
			goldsLost = Long.parseLong(lines[i++]);
			goldsDealerWon = Long.parseLong(lines[i++]);
			goldsDealerLost = Long.parseLong(lines[i++]);
			goldsPoints = Long.parseLong(lines[i++]);
			goldsBidsRequested = Long.parseLong(lines[i++]);
			goldsBidsMade = Long.parseLong(lines[i++]);
			cupsWon = Long.parseLong(lines[i++]);
			cupsLost = Long.parseLong(lines[i++]);
			cupsDealerWon = Long.parseLong(lines[i++]);
			cupsDealerLost = Long.parseLong(lines[i++]);
			cupsPoints = Long.parseLong(lines[i++]);
			cupsBidsRequested = Long.parseLong(lines[i++]);
			cupsBidsMade = Long.parseLong(lines[i++]);
			swordsWon = Long.parseLong(lines[i++]);
			swordsLost = Long.parseLong(lines[i++]);
			swordsDealerWon = Long.parseLong(lines[i++]);
			swordsDealerLost = Long.parseLong(lines[i++]);
			swordsPoints = Long.parseLong(lines[i++]);
			swordsBidsRequested = Long.parseLong(lines[i++]);
			swordsBidsMade = Long.parseLong(lines[i++]);
			clubsWon = Long.parseLong(lines[i++]);
			clubsLost = Long.parseLong(lines[i++]);
			clubsDealerWon = Long.parseLong(lines[i++]);
			clubsDealerLost = Long.parseLong(lines[i++]);
			clubsPoints = Long.parseLong(lines[i++]);
			clubsBidsRequested = Long.parseLong(lines[i++]);
			clubsBidsMade = Long.parseLong(lines[i++]);
			// These two longs close the 109 counter lines and come before the six int lines.
			pochometro = Long.parseLong(lines[i++]);
			totalGameScore = Long.parseLong(lines[i++]);
			
			// These use Integer.parseInt, so a stored value outside the int range throws here.
			// That ends the load with the hitos and the MANO PINTA fields unchanged.
			metBetStreak = Integer.parseInt(lines[i++]);
			missedBetStreak = Integer.parseInt(lines[i++]);
			unreportedWins = Integer.parseInt(lines[i++]);
			bestShortScore = Integer.parseInt(lines[i++]);
			bestNormalScore = Integer.parseInt(lines[i++]);
			bestOlympicScore = Integer.parseInt(lines[i++]);
			
			hitoBazasCuatro = Boolean.parseBoolean(lines[i++]);
			hitoBazasCinco = Boolean.parseBoolean(lines[i++]);
			hitoBazasSeis = Boolean.parseBoolean(lines[i++]);
			hitoBazasSiete = Boolean.parseBoolean(lines[i++]);
			hitoBazasOcho = Boolean.parseBoolean(lines[i++]);
			hitoRachaCinco = Boolean.parseBoolean(lines[i++]);
			hitoRachaDiez = Boolean.parseBoolean(lines[i++]);
			hitoRachaVeinte = Boolean.parseBoolean(lines[i++]);
			hitoRachaFallosCinco = Boolean.parseBoolean(lines[i++]);
			hitoRachaFallosDiez = Boolean.parseBoolean(lines[i++]);
			hitoMuchosFallosMano = Boolean.parseBoolean(lines[i++]);
			hitoPartidaCero = Boolean.parseBoolean(lines[i++]);
			hitoGanarEmpatePuntos = Boolean.parseBoolean(lines[i++]);
			hitoGanarDoscientosPuntos = Boolean.parseBoolean(lines[i++]);
			
			// After the hitos, i is 131. In a 131-line file that is past the end of the array, so
			// this check is what stops an ArrayIndexOutOfBoundsException on older files.
			if (lines.length == 138) {
				firstSuitWon = Long.parseLong(lines[i++]);
				firstSuitLost = Long.parseLong(lines[i++]);
				firstSuitDealerWon = Long.parseLong(lines[i++]);
				firstSuitDealerLost = Long.parseLong(lines[i++]);
				firstSuitPoints = Long.parseLong(lines[i++]);
				firstSuitBidsRequested = Long.parseLong(lines[i++]);
				// Without the increment this reads index 137, the final line. save() writes no
				// newline after that value.
				firstSuitBidsMade = Long.parseLong(lines[i]);
			}
		}
		catch (FileNotFoundException e) {
		}
		catch (Exception e) {
			// The error is only printed. The caller gets no sign that the load failed or stopped
			// part way through.
			e.printStackTrace();
		}
	}
	
	/**
	 * Builds a new raw List of String bullet lines and leaves the fields untouched. The sections
	 * come in a fixed order: overall places, the share of each game type, each type's places, all
	 * hands, postre hands, then UNO, SUBIENDO, BAJANDO, SIN PALO, SUBASTA, ÚLTIMA PINTA, MANO
	 * PINTA and the four suits. Each percentage is count times 100 over a total computed here. A
	 * section whose total is zero prints a "todavía no" line instead, or prints nothing.
	 */
	public List buildSummary() {
		long aux1, aux2, aux3, aux4;
		long dealerTotal;
		double dividendo, dividendo2, divisor;
		
		// "#.##" prints at most two decimals and no trailing zeros. With the default HALF_EVEN
		// rounding and the default locale's decimal separator, 75.0 prints as "75" and 2 of 3
		// (66.666...) prints as "66.67".
		NumberFormat numberFormat = new DecimalFormat("#.##");
		List list = new ArrayList();
		
		// dividendo and divisor are doubles, so assigning a long count to them makes each division
		// floating point rather than integer. For example, 1 * 100 / 3 gives 33.33 and not 33.
		dividendo = 0;
		divisor = wonGames + secondGames + thirdGames + fourthGames + lastGames + abandonedGames;
		// The guard keeps the overall section from dividing by zero. With doubles that would not
		// throw: it would print NaN, since the dividend is also 0.
		if (divisor > 0) {
			// The sum is recomputed as longs instead of printing divisor, which is a double and
			// would show as "8.0" rather than "8".
			list.add(" \u2022 Has jugado " + (wonGames + secondGames + thirdGames + fourthGames + lastGames + abandonedGames) + " partidas");
			list.add(" \u2022 Has ganado " + wonGames + " partidas");
			dividendo = wonGames;
			// For example, wonGames 3 and divisor 8 give 3 * 100 / 8 = 37.5, printed as "37.5".
			list.add(" \u2022 Has ganado el " + numberFormat.format((dividendo * 100) / divisor) + "% de las partidas jugadas");
			list.add(" \u2022 Has quedado segundo " + secondGames + " partidas");
			dividendo = secondGames;
			list.add(" \u2022 Has quedado segundo el " + numberFormat.format((dividendo * 100) / divisor) + "% de las partidas jugadas");
			list.add(" \u2022 Has quedado tercero " + thirdGames + " partidas");
			dividendo = thirdGames;
			list.add(" \u2022 Has quedado tercero el " + numberFormat.format((dividendo * 100) / divisor) + "% de las partidas jugadas");
			list.add(" \u2022 Has quedado cuarto " + fourthGames + " partidas");
			dividendo = fourthGames;
			list.add(" \u2022 Has quedado cuarto el " + numberFormat.format((dividendo * 100) / divisor) + "% de las partidas jugadas");
			list.add(" \u2022 Has quedado \u00faltimo " + lastGames + " partidas");
			dividendo = lastGames;
			list.add(" \u2022 Has quedado \u00faltimo el " + numberFormat.format((dividendo * 100) / divisor) + "% de las partidas jugadas");
			list.add(" \u2022 Has abandonado " + abandonedGames + " partidas");
			dividendo = abandonedGames;
			list.add(" \u2022 Has abandonado el " + numberFormat.format((dividendo * 100) / divisor) + "% de las partidas jugadas");
		}
		
		// Game totals per type: short, normal, olympic and "mi brileren". Each is the sum of its six
		// position counts.
		aux1 = shortWon + shortSecond + shortThird + shortFourth + shortLast + shortAbandoned;
		aux2 = normalWon + normalSecond + normalThird + normalFourth + normalLast + normalAbandoned;
		aux3 = olympicWon + olympicSecond + olympicThird + olympicFourth + olympicLast + olympicAbandoned;
		aux4 = brilerenWon + brilerenSecond + brilerenThird + brilerenFourth + brilerenLast + brilerenAbandoned;
		// divisor still holds the overall game count from above. With no games this block is
		// skipped, but the per-type sections below still print their "todavía no" lines.
		if (divisor > 0) {
			list.add(" \u2022 Has jugado " + aux1 + " partidas cortas");
			list.add(" \u2022 Has jugado " + aux2 + " partidas normales");
			list.add(" \u2022 Has jugado " + aux3 + " partidas ol\u00edmpicas");
			list.add(" \u2022 Has jugado " + aux4 + " partidas \"mi brileren\"");
			dividendo = aux1;
			// For example, 2 short games out of 8 in all gives 25%. The four shares add up to 100
			// only if the type counts sum to the overall count.
			list.add(" \u2022 El " + numberFormat.format((dividendo * 100) / divisor) + "% de las partidas jugadas son cortas");
			dividendo = aux2;
			list.add(" \u2022 El " + numberFormat.format((dividendo * 100) / divisor) + "% de las partidas jugadas son normales");
			dividendo = aux3;
			list.add(" \u2022 El " + numberFormat.format((dividendo * 100) / divisor) + "% de las partidas jugadas son ol\u00edmpicas");
			dividendo = aux4;
			list.add(" \u2022 El " + numberFormat.format((dividendo * 100) / divisor) + "% de las partidas jugadas son de tipo \"mi brileren\"");
		}
			
		// From here each type's places are divided by that type's own total (aux1 here), not by
		// the overall count.
		if (aux1 == 0) {
			list.add(" \u2022 Todav\u00eda no has jugado ninguna partida corta");
		}
		else {
			// This repeats the short-game count already listed in the block above, which appears
			// only when divisor > 0.
			list.add(" \u2022 Has jugado " + aux1 + " partidas cortas");
			list.add(" \u2022 Has ganado " + shortWon + " partidas cortas");
			dividendo = shortWon;
			list.add(" \u2022 Has ganado el " + numberFormat.format((dividendo * 100) / aux1) + "% de las partidas cortas jugadas");
			list.add(" \u2022 Has quedado segundo " + shortSecond + " partidas cortas");
			dividendo = shortSecond;
			list.add(" \u2022 Has quedado segundo el " + numberFormat.format((dividendo * 100) / aux1) + "% de las partidas cortas jugadas");
			list.add(" \u2022 Has quedado tercero " + shortThird + " partidas cortas");
			dividendo = shortThird;
			list.add(" \u2022 Has quedado tercero el " + numberFormat.format((dividendo * 100) / aux1) + "% de las partidas cortas jugadas");
			list.add(" \u2022 Has quedado cuarto " + shortFourth + " partidas cortas");
			dividendo = shortFourth;
			list.add(" \u2022 Has quedado cuarto el " + numberFormat.format((dividendo * 100) / aux1) + "% de las partidas cortas jugadas");
			list.add(" \u2022 Has quedado \u00faltimo " + shortLast + " partidas cortas");
			dividendo = shortLast;
			list.add(" \u2022 Has quedado \u00faltimo el " + numberFormat.format((dividendo * 100) / aux1) + "% de las partidas cortas jugadas");
			list.add(" \u2022 Has abandonado " + shortAbandoned + " partidas cortas");
			dividendo = shortAbandoned;
			list.add(" \u2022 Has abandonado el " + numberFormat.format((dividendo * 100) / aux1) + "% de las partidas cortas jugadas");
		}
			
		// Skipping when aux2 is 0 keeps the normal-game percentages from dividing by zero.
		if (aux2 == 0) {
			list.add(" \u2022 Todav\u00eda no has jugado ninguna partida larga");
		}
		else {
			list.add(" \u2022 Has jugado " + aux2 + " partidas normales");
			list.add(" \u2022 Has ganado " + normalWon + " partidas normales");
			dividendo = normalWon;
			list.add(" \u2022 Has ganado el " + numberFormat.format((dividendo * 100) / aux2) + "% de las partidas normales jugadas");
			list.add(" \u2022 Has quedado segundo " + normalSecond + " partidas normales");
			dividendo = normalSecond;
			list.add(" \u2022 Has quedado segundo el " + numberFormat.format((dividendo * 100) / aux2) + "% de las partidas normales jugadas");
			list.add(" \u2022 Has quedado tercero " + normalThird + " partidas normales");
			dividendo = normalThird;
			list.add(" \u2022 Has quedado tercero el " + numberFormat.format((dividendo * 100) / aux2) + "% de las partidas normales jugadas");
			list.add(" \u2022 Has quedado cuarto " + normalFourth + " partidas normales");
			dividendo = normalFourth;
			list.add(" \u2022 Has quedado cuarto el " + numberFormat.format((dividendo * 100) / aux2) + "% de las partidas normales jugadas");
			list.add(" \u2022 Has quedado \u00faltimo " + normalLast + " partidas normales");
			dividendo = normalLast;
			list.add(" \u2022 Has quedado \u00faltimo el " + numberFormat.format((dividendo * 100) / aux2) + "% de las partidas normales jugadas");
			list.add(" \u2022 Has abandonado " + normalAbandoned + " partidas normales");
			dividendo = normalAbandoned;
			list.add(" \u2022 Has abandonado el " + numberFormat.format((dividendo * 100) / aux2) + "% de las partidas normales jugadas");
		}
			
		// This block has the same shape, using the olympic total aux3.
		if (aux3 == 0) {
			list.add(" \u2022 Todav\u00eda no has jugado ninguna partida ol\u00edmpica");
		}
		else {
			list.add(" \u2022 Has jugado " + aux3 + " partidas ol\u00edmpicas");
			list.add(" \u2022 Has ganado " + olympicWon + " partidas ol\u00edmpicas");
			dividendo = olympicWon;
			list.add(" \u2022 Has ganado el " + numberFormat.format((dividendo * 100) / aux3) + "% de las partidas ol\u00edmpicas jugadas");
			list.add(" \u2022 Has quedado segundo " + olympicSecond + " partidas ol\u00edmpicas");
			dividendo = olympicSecond;
			list.add(" \u2022 Has quedado segundo el " + numberFormat.format((dividendo * 100) / aux3) + "% de las partidas ol\u00edmpicas jugadas");
			list.add(" \u2022 Has quedado tercero " + olympicThird + " partidas ol\u00edmpicas");
			dividendo = olympicThird;
			list.add(" \u2022 Has quedado tercero el " + numberFormat.format((dividendo * 100) / aux3) + "% de las partidas ol\u00edmpicas jugadas");
			list.add(" \u2022 Has quedado cuarto " + olympicFourth + " partidas ol\u00edmpicas");
			dividendo = olympicFourth;
			list.add(" \u2022 Has quedado cuarto el " + numberFormat.format((dividendo * 100) / aux3) + "% de las partidas ol\u00edmpicas jugadas");
			list.add(" \u2022 Has quedado \u00faltimo " + olympicLast + " partidas ol\u00edmpicas");
			dividendo = olympicLast;
			list.add(" \u2022 Has quedado \u00faltimo el " + numberFormat.format((dividendo * 100) / aux3) + "% de las partidas ol\u00edmpicas jugadas");
			list.add(" \u2022 Has abandonado " + olympicAbandoned + " partidas ol\u00edmpicas");
			dividendo = olympicAbandoned;
			list.add(" \u2022 Has abandonado el " + numberFormat.format((dividendo * 100) / aux3) + "% de las partidas ol\u00edmpicas jugadas");
		}
		
		// This block has the same shape, using the brileren total aux4.
		if (aux4 == 0) {
			list.add(" \u2022 Todav\u00eda no has jugado ninguna partida de tipo \"mi brileren\"");
		}
		else {
			list.add(" \u2022 Has jugado " + aux4 + " partidas de tipo \"mi brileren\"");
			list.add(" \u2022 Has ganado " + brilerenWon + " partidas de tipo \"mi brileren\"");
			dividendo = brilerenWon;
			list.add(" \u2022 Has ganado el " + numberFormat.format((dividendo * 100) / aux4) + "% de las partidas de tipo \"mi brileren\" jugadas");
			list.add(" \u2022 Has quedado segundo " + brilerenSecond + " partidas de tipo \"mi brileren\"");
			dividendo = brilerenSecond;
			list.add(" \u2022 Has quedado segundo el " + numberFormat.format((dividendo * 100) / aux4) + "% de las partidas de tipo \"mi brileren\" jugadas");
			list.add(" \u2022 Has quedado tercero " + brilerenThird + " partidas de tipo \"mi brileren\"");
			dividendo = brilerenThird;
			list.add(" \u2022 Has quedado tercero el " + numberFormat.format((dividendo * 100) / aux4) + "% de las partidas de tipo \"mi brileren\" jugadas");
			list.add(" \u2022 Has quedado cuarto " + brilerenFourth + " partidas de tipo \"mi brileren\"");
			dividendo = brilerenFourth;
			list.add(" \u2022 Has quedado cuarto el " + numberFormat.format((dividendo * 100) / aux4) + "% de las partidas de tipo \"mi brileren\" jugadas");
			list.add(" \u2022 Has quedado \u00faltimo " + brilerenLast + " partidas de tipo \"mi brileren\"");
			dividendo = brilerenLast;
			list.add(" \u2022 Has quedado \u00faltimo el " + numberFormat.format((dividendo * 100) / aux4) + "% de las partidas de tipo \"mi brileren\" jugadas");
			list.add(" \u2022 Has abandonado " + brilerenAbandoned + " partidas de tipo \"mi brileren\"");
			dividendo = brilerenAbandoned;
			list.add(" \u2022 Has abandonado el " + numberFormat.format((dividendo * 100) / aux4) + "% de las partidas de tipo \"mi brileren\" jugadas");
		}
			
		// divisor is reused as the hand count. aux1 is reused as the postre hand count and no
		// longer holds the short-game total.
		divisor = handsWon + handsLost;
		aux1 = dealerHandsWon + dealerHandsLost;
		// This line is added even with no hands, in which case it reads "Has jugado 0 manos".
		list.add(" \u2022 Has jugado " + (handsWon + handsLost) + " manos");
		if (divisor > 0) {
			// Each half is reported only when its count is nonzero. A zero count prints a "todavía
			// no" line in place of a 0% line.
			if (handsWon == 0) {
				list.add(" \u2022 Todav\u00eda no has ganado ninguna mano");
			}
			else {
				list.add(" \u2022 Has ganado " + handsWon + " manos");
				dividendo = handsWon;
				list.add(" \u2022 Has ganado el " + numberFormat.format((dividendo * 100) / divisor) + "% de las manos disputadas");
			}	
			if (handsLost == 0) {
				list.add(" \u2022 Todav\u00eda no has perdido ninguna mano");
			}
			else {
				list.add(" \u2022 Has perdido " + handsLost + " manos");
				dividendo = handsLost;
				list.add(" \u2022 Has perdido el " + numberFormat.format((dividendo * 100) / divisor) + "% de las manos disputadas");
			}
			// These averages are sums over hands, for example totalBidsRequested 25 over 10 hands
			// gives 2.5.
			dividendo = totalPoints;
			list.add(" \u2022 Tu promedio de puntos por mano es de " + numberFormat.format(dividendo / divisor));
			dividendo = totalBidsRequested;
			list.add(" \u2022 Tu promedio de bazas pedidas por mano es de " + numberFormat.format(dividendo / divisor));
			dividendo = totalBidsMade;
			list.add(" \u2022 Tu promedio de bazas hechas por mano es de " + numberFormat.format(dividendo / divisor));
			dividendo = totalBidsRequested;
			dividendo2 = totalBidsMade;
			// This combines the two averages just printed into a single line.
			list.add(" \u2022 Tu promedio de bazas pedidas por mano es de " + numberFormat.format(dividendo / divisor) + " y el de bazas hechas de " + numberFormat.format(dividendo2 / divisor));
		}
			
		// Like the hand count, this line appears even when the postre total is 0.
		list.add(" \u2022 Has jugado " + aux1 + " manos siendo postre");	
		if (aux1 > 0) {
			if (dealerHandsWon == 0) {
				list.add(" \u2022 Todav\u00eda no has ganado ninguna mano siendo postre");
			}
			else {
				list.add(" \u2022 Has ganado " + dealerHandsWon + " manos siendo postre");
				dividendo = dealerHandsWon;
				list.add(" \u2022 Has ganado el " + numberFormat.format((dividendo * 100) / aux1) + "% de las manos disputadas siendo postre");
			}
			if (dealerHandsLost == 0) {
				list.add(" \u2022 Todav\u00eda no has perdido ninguna mano siendo postre");
			}
			else {
				list.add(" \u2022 Has perdido " + dealerHandsLost + " manos siendo postre");
				dividendo = dealerHandsLost;
				list.add(" \u2022 Has perdido el " + numberFormat.format((dividendo * 100) / aux1) + "% de las manos disputadas siendo postre");
			}
		}
			
		// In each mode block aux2 holds the wins and aux1 the losses, which is the reverse of what
		// the names suggest. aux3 and aux4 hold the postre wins and losses.
		aux2 = unoWon;	
		aux1 = unoLost;
		aux3 = unoDealerWon;	
		aux4 = unoDealerLost;
		// divisor is the mode's hand count and dealerTotal is its postre count. Each one guards
		// its own group of lines.
		divisor = aux1 + aux2;
		dealerTotal = aux3 + aux4;
		// With no hands in this mode, none of its averages are printed, only this line.
		if (divisor == 0) {
			list.add(" \u2022 Todav\u00eda no has jugado ninguna mano UNO");
		}
		else {
			if (aux2 == 0) {
				list.add(" \u2022 Todav\u00eda no has ganado ninguna mano UNO");
			}
			else {
				// For example, 3 wins and 1 loss give 3 * 100 / 4 = 75, and the loss line gives
				// 25. Both use the same divisor.
				dividendo = unoWon;
				list.add(" \u2022 Has ganado el " + numberFormat.format((dividendo * 100) / divisor) + "% de las manos UNO disputadas");
			}
			if (aux1 == 0) {
				list.add(" \u2022 Todav\u00eda no has perdido ninguna mano UNO");
			}
			else {
				dividendo = unoLost;
				list.add(" \u2022 Has perdido el " + numberFormat.format((dividendo * 100) / divisor) + "% de las manos UNO disputadas");
			}
				
			// For example, unoPoints 18 over 4 UNO hands gives 4.5.
			dividendo = unoPoints;
			list.add(" \u2022 Tu promedio de puntos por mano UNO es de " + numberFormat.format(dividendo / divisor));
			dividendo = unoBidsRequested;
			list.add(" \u2022 Tu promedio de bazas pedidas por mano UNO es de " + numberFormat.format(dividendo / divisor));
			dividendo = unoBidsMade;
			list.add(" \u2022 Tu promedio de bazas hechas por mano UNO es de " + numberFormat.format(dividendo / divisor));
			dividendo = unoBidsRequested;
			dividendo2 = unoBidsMade;
			list.add(" \u2022 Tu promedio de bazas pedidas por mano UNO es de " + numberFormat.format(dividendo / divisor) + " y el de bazas hechas de " + numberFormat.format(dividendo2 / divisor));
		}
		// The postre lines depend only on dealerTotal, so they can appear even when the mode's
		// hand count is zero.
		if (dealerTotal > 0) {
			if (aux3 == 0) {
				list.add(" \u2022 Todav\u00eda no has ganado ninguna mano UNO siendo postre");
			}
			else {
				dividendo = unoDealerWon;
				list.add(" \u2022 Has ganado el " + numberFormat.format((dividendo * 100) / dealerTotal) + "% de las manos UNO disputadas siendo postre");
			}
			if (aux4 == 0) {
				list.add(" \u2022 Todav\u00eda no has perdido ninguna mano UNO siendo postre");
			}
			else {
				dividendo = unoDealerLost;
				list.add(" \u2022 Has perdido el " + numberFormat.format((dividendo * 100) / dealerTotal) + "% de las manos UNO disputadas siendo postre");
			}
		}
			
		// SUBIENDO repeats the UNO pattern with its own counters, with aux2 again the wins and
		// aux1 the losses.
		aux2 = raiseWon;	
		aux1 = raiseLost;
		aux3 = raiseDealerWon;	
		aux4 = raiseDealerLost;
		divisor = aux1 + aux2;
		dealerTotal = aux3 + aux4;
		if (divisor == 0) {
			list.add(" \u2022 Todav\u00eda no has jugado ninguna mano SUBIENDO");
		}
		else {
			if (aux2 == 0) {
				list.add(" \u2022 Todav\u00eda no has ganado ninguna mano SUBIENDO");
			}
			else {
				dividendo = raiseWon;
				list.add(" \u2022 Has ganado el " + numberFormat.format((dividendo * 100) / divisor) + "% de las manos SUBIENDO disputadas");
			}
			if (aux1 == 0) {
				list.add(" \u2022 Todav\u00eda no has perdido ninguna mano SUBIENDO");
			}
			else {
				dividendo = raiseLost;
				list.add(" \u2022 Has perdido el " + numberFormat.format((dividendo * 100) / divisor) + "% de las manos SUBIENDO disputadas");
			}
				
			dividendo = raisePoints;
			list.add(" \u2022 Tu promedio de puntos por mano SUBIENDO es de " + numberFormat.format(dividendo / divisor));
			dividendo = raiseBidsRequested;
			list.add(" \u2022 Tu promedio de bazas pedidas por mano SUBIENDO es de " + numberFormat.format(dividendo / divisor));
			dividendo = raiseBidsMade;
			list.add(" \u2022 Tu promedio de bazas hechas por mano SUBIENDO es de " + numberFormat.format(dividendo / divisor));
			dividendo = raiseBidsRequested;
			dividendo2 = raiseBidsMade;
			list.add(" \u2022 Tu promedio de bazas pedidas por mano SUBIENDO es de " + numberFormat.format(dividendo / divisor) + " y el de bazas hechas de " + numberFormat.format(dividendo2 / divisor));
		}
		if (dealerTotal > 0) {
			if (aux3 == 0) {
				list.add(" \u2022 Todav\u00eda no has ganado ninguna mano SUBIENDO siendo postre");
			}
			else {
				dividendo = raiseDealerWon;
				list.add(" \u2022 Has ganado el " + numberFormat.format((dividendo * 100) / dealerTotal) + "% de las manos SUBIENDO disputadas siendo postre");
			}
			if (aux4 == 0) {
				list.add(" \u2022 Todav\u00eda no has perdido ninguna mano SUBIENDO siendo postre");
			}
			else {
				dividendo = raiseDealerLost;
				list.add(" \u2022 Has perdido el " + numberFormat.format((dividendo * 100) / dealerTotal) + "% de las manos SUBIENDO disputadas siendo postre");
			}
		}
			
		// BAJANDO repeats the same pattern with its own counters.
		aux2 = lowerWon;	
		aux1 = lowerLost;
		aux3 = lowerDealerWon;	
		aux4 = lowerDealerLost;
		divisor = aux1 + aux2;
		dealerTotal = aux3 + aux4;
		if (divisor == 0) {
			list.add(" \u2022 Todav\u00eda no has jugado ninguna mano BAJANDO");
		}
		else {
			if (aux2 == 0) {
				list.add(" \u2022 Todav\u00eda no has ganado ninguna mano BAJANDO");
			}
			else {
				dividendo = lowerWon;
				list.add(" \u2022 Has ganado el " + numberFormat.format((dividendo * 100) / divisor) + "% de las manos BAJANDO disputadas");
			}
			if (aux1 == 0) {
				list.add(" \u2022 Todav\u00eda no has perdido ninguna mano BAJANDO");
			}
			else {
				dividendo = lowerLost;
				list.add(" \u2022 Has perdido el " + numberFormat.format((dividendo * 100) / divisor) + "% de las manos BAJANDO disputadas");
			}
				
			dividendo = lowerPoints;
			list.add(" \u2022 Tu promedio de puntos por mano BAJANDO es de " + numberFormat.format(dividendo / divisor));
			dividendo = lowerBidsRequested;
			list.add(" \u2022 Tu promedio de bazas pedidas por mano BAJANDO es de " + numberFormat.format(dividendo / divisor));
			dividendo = lowerBidsMade;
			list.add(" \u2022 Tu promedio de bazas hechas por mano BAJANDO es de " + numberFormat.format(dividendo / divisor));
			dividendo = lowerBidsRequested;
			dividendo2 = lowerBidsMade;
			list.add(" \u2022 Tu promedio de bazas pedidas por mano BAJANDO es de " + numberFormat.format(dividendo / divisor) + " y el de bazas hechas de " + numberFormat.format(dividendo2 / divisor));
		}
		if (dealerTotal > 0) {
			if (aux3 == 0) {
				list.add(" \u2022 Todav\u00eda no has ganado ninguna mano BAJANDO siendo postre");
			}
			else {
				dividendo = lowerDealerWon;
				list.add(" \u2022 Has ganado el " + numberFormat.format((dividendo * 100) / dealerTotal) + "% de las manos BAJANDO disputadas siendo postre");
			}
			if (aux4 == 0) {
				list.add(" \u2022 Todav\u00eda no has perdido ninguna mano BAJANDO siendo postre");
			}
			else {
				dividendo = lowerDealerLost;
				list.add(" \u2022 Has perdido el " + numberFormat.format((dividendo * 100) / dealerTotal) + "% de las manos BAJANDO disputadas siendo postre");
			}
		}
			
		// SIN PALO repeats the same pattern with its own counters.
		aux2 = noSuitWon;	
		aux1 = noSuitLost;
		aux3 = noSuitDealerWon;	
		aux4 = noSuitDealerLost;
		divisor = aux1 + aux2;
		dealerTotal = aux3 + aux4;
		if (divisor == 0) {
			list.add(" \u2022 Todav\u00eda no has jugado ninguna mano SIN PALO");
		}
		else {
			if (aux2 == 0) {
				list.add(" \u2022 Todav\u00eda no has ganado ninguna mano SIN PALO");
			}
			else {
				dividendo = noSuitWon;
				list.add(" \u2022 Has ganado el " + numberFormat.format((dividendo * 100) / divisor) + "% de las manos SIN PALO disputadas");
			}
			if (aux1 == 0) {
				list.add(" \u2022 Todav\u00eda no has perdido ninguna mano SIN PALO");
			}
			else {
				dividendo = noSuitLost;
				list.add(" \u2022 Has perdido el " + numberFormat.format((dividendo * 100) / divisor) + "% de las manos SIN PALO disputadas");
			}
				
			dividendo = noSuitPoints;
			list.add(" \u2022 Tu promedio de puntos por mano SIN PALO es de " + numberFormat.format(dividendo / divisor));
			dividendo = noSuitBidsRequested;
			list.add(" \u2022 Tu promedio de bazas pedidas por mano SIN PALO es de " + numberFormat.format(dividendo / divisor));
			dividendo = noSuitBidsMade;
			list.add(" \u2022 Tu promedio de bazas hechas por mano SIN PALO es de " + numberFormat.format(dividendo / divisor));
			dividendo = noSuitBidsRequested;
			dividendo2 = noSuitBidsMade;
			list.add(" \u2022 Tu promedio de bazas pedidas por mano SIN PALO es de " + numberFormat.format(dividendo / divisor) + " y el de bazas hechas de " + numberFormat.format(dividendo2 / divisor));
		}
		if (dealerTotal > 0) {
			if (aux3 == 0) {
				list.add(" \u2022 Todav\u00eda no has ganado ninguna mano SIN PALO siendo postre");
			}
			else {
				dividendo = noSuitDealerWon;
				list.add(" \u2022 Has ganado el " + numberFormat.format((dividendo * 100) / dealerTotal) + "% de las manos SIN PALO disputadas siendo postre");
			}
			if (aux4 == 0) {
				list.add(" \u2022 Todav\u00eda no has perdido ninguna mano SIN PALO siendo postre");
			}
			else {
				dividendo = noSuitDealerLost;
				list.add(" \u2022 Has perdido el " + numberFormat.format((dividendo * 100) / dealerTotal) + "% de las manos SIN PALO disputadas siendo postre");
			}
		}
			
		// In SUBASTA the hand total comes from auctionHandsWon and auctionHandsLost. aux2 serves
		// as the postre total here, in place of dealerTotal.
		aux1 = auctionHandsWon + auctionHandsLost;	
		aux2 = auctionDealerWon + auctionDealerLost;
		if (aux1 == 0) {
			list.add(" \u2022 Todav\u00eda no has jugado ninguna mano SUBASTA");
		}
		else {
			// auctionWon is reported over the hand total, so it reads as the share of hands in
			// which the auction was taken.
			if (auctionWon == 0) {
				list.add(" \u2022 Todav\u00eda no te has quedado ninguna subasta en las manos SUBASTA");
			}
			else {
				dividendo = auctionWon;
				list.add(" \u2022 Consigues el " + numberFormat.format((dividendo * 100) / aux1) + "% de las subastas en las manos SUBASTA");
			}
			if (auctionHandsWon == 0) {
				list.add(" \u2022 Todav\u00eda no has ganado ninguna mano SUBASTA");
			}
			else {
				dividendo = auctionHandsWon;
				list.add(" \u2022 Has ganado el " + numberFormat.format((dividendo * 100) / aux1) + "% de las manos SUBASTA disputadas");
			}
			if (auctionHandsLost == 0) {
				list.add(" \u2022 Todav\u00eda no has perdido ninguna mano SUBASTA");
			}
			else {
				dividendo = auctionHandsLost;
				list.add(" \u2022 Has perdido el " + numberFormat.format((dividendo * 100) / aux1) + "% de las manos SUBASTA disputadas");
			}
				
			// The averages divide by aux1, the SUBASTA hand count, in place of divisor.
			dividendo = auctionPoints;
			list.add(" \u2022 Tu promedio de puntos por mano SUBASTA es de " + numberFormat.format(dividendo / aux1));
			dividendo = auctionBidsRequested;
			list.add(" \u2022 Tu promedio de bazas pedidas por mano SUBASTA es de " + numberFormat.format(dividendo / aux1));
			dividendo = auctionBidsMade;
			list.add(" \u2022 Tu promedio de bazas hechas por mano SUBASTA es de " + numberFormat.format(dividendo / aux1));
			dividendo = auctionBidsRequested;
			dividendo2 = auctionBidsMade;
			list.add(" \u2022 Tu promedio de bazas pedidas por mano SUBASTA es de " + numberFormat.format(dividendo / aux1) + " y el de bazas hechas de " + numberFormat.format(dividendo2 / aux1));
		}
		// aux2 guards the postre lines here, the same way dealerTotal does in the other modes.
		if (aux2 > 0) {
			if (auctionDealerWon == 0) {
				list.add(" \u2022 Todav\u00eda no has ganado ninguna mano SUBASTA siendo postre");
			}
			else {
				dividendo = auctionDealerWon;
				list.add(" \u2022 Has ganado el " + numberFormat.format((dividendo * 100) / aux2) + "% de las manos SUBASTA disputadas siendo postre");
			}
			if (auctionDealerLost == 0) {
				list.add(" \u2022 Todav\u00eda no has perdido ninguna mano SUBASTA siendo postre");
			}
			else {
				dividendo = auctionDealerLost;
				list.add(" \u2022 Has perdido el " + numberFormat.format((dividendo * 100) / aux2) + "% de las manos SUBASTA disputadas siendo postre");
			}
		}
			
		// ÚLTIMA PINTA repeats the usual mode pattern.
		aux2 = lastSuitWon;	
		aux1 = lastSuitLost;
		aux3 = lastSuitDealerWon;	
		aux4 = lastSuitDealerLost;
		divisor = aux1 + aux2;
		dealerTotal = aux3 + aux4;
		// This "no hands" line names the mode only as "PINTA", while the other lines in this block
		// say "ÚLTIMA PINTA".
		if (divisor == 0) {
			list.add(" \u2022 Todav\u00eda no has jugado ninguna mano PINTA");
		}
		else {
			if (aux2 == 0) {
				list.add(" \u2022 Todav\u00eda no has ganado ninguna mano \u00daLTIMA PINTA");
			}
			else {
				dividendo = lastSuitWon;
				list.add(" \u2022 Has ganado el " + numberFormat.format((dividendo * 100) / divisor) + "% de las manos \u00daLTIMA PINTA disputadas");
			}
			if (aux1 == 0) {
				list.add(" \u2022 Todav\u00eda no has perdido ninguna mano \u00daLTIMA PINTA");
			}
			else {
				dividendo = lastSuitLost;
				list.add(" \u2022 Has perdido el " + numberFormat.format((dividendo * 100) / divisor) + "% de las manos \u00daLTIMA PINTA disputadas");
			}
				
			dividendo = lastSuitPoints;
			list.add(" \u2022 Tu promedio de puntos por mano \u00daLTIMA PINTA es de " + numberFormat.format(dividendo / divisor));
			dividendo = lastSuitBidsRequested;
			list.add(" \u2022 Tu promedio de bazas pedidas por mano \u00daLTIMA PINTA es de " + numberFormat.format(dividendo / divisor));
			dividendo = lastSuitBidsMade;
			list.add(" \u2022 Tu promedio de bazas hechas por mano \u00daLTIMA PINTA es de " + numberFormat.format(dividendo / divisor));
			dividendo = lastSuitBidsRequested;
			dividendo2 = lastSuitBidsMade;
			list.add(" \u2022 Tu promedio de bazas pedidas por mano \u00daLTIMA PINTA es de " + numberFormat.format(dividendo / divisor) + " y el de bazas hechas de " + numberFormat.format(dividendo2 / divisor));
		}
		if (dealerTotal > 0) {
			if (aux3 == 0) {
				list.add(" \u2022 Todav\u00eda no has ganado ninguna mano \u00daLTIMA PINTA siendo postre");
			}
			else {
				dividendo = lastSuitDealerWon;
				list.add(" \u2022 Has ganado el " + numberFormat.format((dividendo * 100) / dealerTotal) + "% de las manos \u00daLTIMA PINTA disputadas siendo postre");
			}
			if (aux4 == 0) {
				list.add(" \u2022 Todav\u00eda no has perdido ninguna mano \u00daLTIMA PINTA siendo postre");
			}
			else {
				dividendo = lastSuitDealerLost;
				list.add(" \u2022 Has perdido el " + numberFormat.format((dividendo * 100) / dealerTotal) + "% de las manos \u00daLTIMA PINTA disputadas siendo postre");
			}
		}
			
		// MANO PINTA: after loading a 131-line file these counters are all zero, so this block
		// prints only the "todavía no" line.
		aux2 = firstSuitWon;	
		aux1 = firstSuitLost;
		aux3 = firstSuitDealerWon;	
		aux4 = firstSuitDealerLost;
		divisor = aux1 + aux2;
		dealerTotal = aux3 + aux4;
		if (divisor == 0) {
			list.add(" \u2022 Todav\u00eda no has jugado ninguna mano MANO PINTA");
		}
		else {
			if (aux2 == 0) {
				list.add(" \u2022 Todav\u00eda no has ganado ninguna mano MANO PINTA");
			}
			else {
				dividendo = firstSuitWon;
				list.add(" \u2022 Has ganado el " + numberFormat.format((dividendo * 100) / divisor) + "% de las manos MANO PINTA disputadas");
			}
			if (aux1 == 0) {
				list.add(" \u2022 Todav\u00eda no has perdido ninguna mano MANO PINTA");
			}
			else {
				dividendo = firstSuitLost;
				list.add(" \u2022 Has perdido el " + numberFormat.format((dividendo * 100) / divisor) + "% de las manos MANO PINTA disputadas");
			}
				
			dividendo = firstSuitPoints;
			list.add(" \u2022 Tu promedio de puntos por mano MANO PINTA es de " + numberFormat.format(dividendo / divisor));
			dividendo = firstSuitBidsRequested;
			list.add(" \u2022 Tu promedio de bazas pedidas por mano MANO PINTA es de " + numberFormat.format(dividendo / divisor));
			dividendo = firstSuitBidsMade;
			list.add(" \u2022 Tu promedio de bazas hechas por mano MANO PINTA es de " + numberFormat.format(dividendo / divisor));
			dividendo = firstSuitBidsRequested;
			dividendo2 = firstSuitBidsMade;
			list.add(" \u2022 Tu promedio de bazas pedidas por mano MANO PINTA es de " + numberFormat.format(dividendo / divisor) + " y el de bazas hechas de " + numberFormat.format(dividendo2 / divisor));
		}
		if (dealerTotal > 0) {
			if (aux3 == 0) {
				list.add(" \u2022 Todav\u00eda no has ganado ninguna mano MANO PINTA siendo postre");
			}
			else {
				dividendo = firstSuitDealerWon;
				list.add(" \u2022 Has ganado el " + numberFormat.format((dividendo * 100) / dealerTotal) + "% de las manos MANO PINTA disputadas siendo postre");
			}
			if (aux4 == 0) {
				list.add(" \u2022 Todav\u00eda no has perdido ninguna mano MANO PINTA siendo postre");
			}
			else {
				dividendo = firstSuitDealerLost;
				list.add(" \u2022 Has perdido el " + numberFormat.format((dividendo * 100) / dealerTotal) + "% de las manos MANO PINTA disputadas siendo postre");
			}
		}
			
		// The four suit blocks follow in the same order as in the file: OROS, COPAS, ESPADAS,
		// BASTOS.
		aux2 = goldsWon;	
		aux1 = goldsLost;
		aux3 = goldsDealerWon;	
		aux4 = goldsDealerLost;
		divisor = aux1 + aux2;
		dealerTotal = aux3 + aux4;
		if (divisor == 0) {
			list.add(" \u2022 Todav\u00eda no has jugado ninguna mano OROS");
		}
		else {
			if (aux2 == 0) {
				list.add(" \u2022 Todav\u00eda no has ganado ninguna mano OROS");
			}
			else {
				dividendo = goldsWon;
				list.add(" \u2022 Has ganado el " + numberFormat.format((dividendo * 100) / divisor) + "% de las manos OROS disputadas");
			}
			if (aux1 == 0) {
				list.add(" \u2022 Todav\u00eda no has perdido ninguna mano OROS");
			}
			else {
				dividendo = goldsLost;
				list.add(" \u2022 Has perdido el " + numberFormat.format((dividendo * 100) / divisor) + "% de las manos OROS disputadas");
			}
				
			dividendo = goldsPoints;
			list.add(" \u2022 Tu promedio de puntos por mano OROS es de " + numberFormat.format(dividendo / divisor));
			dividendo = goldsBidsRequested;
			list.add(" \u2022 Tu promedio de bazas pedidas por mano OROS es de " + numberFormat.format(dividendo / divisor));
			dividendo = goldsBidsMade;
			list.add(" \u2022 Tu promedio de bazas hechas por mano OROS es de " + numberFormat.format(dividendo / divisor));
			dividendo = goldsBidsRequested;
			dividendo2 = goldsBidsMade;
			list.add(" \u2022 Tu promedio de bazas pedidas por mano OROS es de " + numberFormat.format(dividendo / divisor) + " y el de bazas hechas de " + numberFormat.format(dividendo2 / divisor));
		}
		if (dealerTotal > 0) {
			if (aux3 == 0) {
				list.add(" \u2022 Todav\u00eda no has ganado ninguna mano OROS siendo postre");
			}
			else {
				dividendo = goldsDealerWon;
				list.add(" \u2022 Has ganado el " + numberFormat.format((dividendo * 100) / dealerTotal) + "% de las manos OROS disputadas siendo postre");
			}
			if (aux4 == 0) {
				list.add(" \u2022 Todav\u00eda no has perdido ninguna mano OROS siendo postre");
			}
			else {
				dividendo = goldsDealerLost;
				list.add(" \u2022 Has perdido el " + numberFormat.format((dividendo * 100) / dealerTotal) + "% de las manos OROS disputadas siendo postre");
			}
		}
			
		// The COPAS block has the same shape, using the cups counters.
		aux2 = cupsWon;	
		aux1 = cupsLost;
		aux3 = cupsDealerWon;	
		aux4 = cupsDealerLost;
		divisor = aux1 + aux2;
		dealerTotal = aux3 + aux4;
		if (divisor == 0) {
			list.add(" \u2022 Todav\u00eda no has jugado ninguna mano COPAS");
		}
		else {
			if (aux2 == 0) {
				list.add(" \u2022 Todav\u00eda no has ganado ninguna mano COPAS");
			}
			else {
				dividendo = cupsWon;
				list.add(" \u2022 Has ganado el " + numberFormat.format((dividendo * 100) / divisor) + "% de las manos COPAS disputadas");
			}
			if (aux1 == 0) {
				list.add(" \u2022 Todav\u00eda no has perdido ninguna mano COPAS");
			}
			else {
				dividendo = cupsLost;
				list.add(" \u2022 Has perdido el " + numberFormat.format((dividendo * 100) / divisor) + "% de las manos COPAS disputadas");
			}
				
			dividendo = cupsPoints;
			list.add(" \u2022 Tu promedio de puntos por mano COPAS es de " + numberFormat.format(dividendo / divisor));
			dividendo = cupsBidsRequested;
			list.add(" \u2022 Tu promedio de bazas pedidas por mano COPAS es de " + numberFormat.format(dividendo / divisor));
			dividendo = cupsBidsMade;
			list.add(" \u2022 Tu promedio de bazas hechas por mano COPAS es de " + numberFormat.format(dividendo / divisor));
			dividendo = cupsBidsRequested;
			dividendo2 = cupsBidsMade;
			list.add(" \u2022 Tu promedio de bazas pedidas por mano COPAS es de " + numberFormat.format(dividendo / divisor) + " y el de bazas hechas de " + numberFormat.format(dividendo2 / divisor));
		}
		if (dealerTotal > 0) {
			if (aux3 == 0) {
				list.add(" \u2022 Todav\u00eda no has ganado ninguna mano COPAS siendo postre");
			}
			else {
				dividendo = cupsDealerWon;
				list.add(" \u2022 Has ganado el " + numberFormat.format((dividendo * 100) / dealerTotal) + "% de las manos COPAS disputadas siendo postre");
			}
			if (aux4 == 0) {
				list.add(" \u2022 Todav\u00eda no has perdido ninguna mano COPAS siendo postre");
			}
			else {
				dividendo = cupsDealerLost;
				list.add(" \u2022 Has perdido el " + numberFormat.format((dividendo * 100) / dealerTotal) + "% de las manos COPAS disputadas siendo postre");
			}
		}
			
		// The ESPADAS block has the same shape, using the swords counters.
		aux2 = swordsWon;	
		aux1 = swordsLost;
		aux3 = swordsDealerWon;	
		aux4 = swordsDealerLost;
		divisor = aux1 + aux2;
		dealerTotal = aux3 + aux4;
		if (divisor == 0) {
			list.add(" \u2022 Todav\u00eda no has jugado ninguna mano ESPADAS");
		}
		else {
			if (aux2 == 0) {
				list.add(" \u2022 Todav\u00eda no has ganado ninguna mano ESPADAS");
			}
			else {
				dividendo = swordsWon;
				list.add(" \u2022 Has ganado el " + numberFormat.format((dividendo * 100) / divisor) + "% de las manos ESPADAS disputadas");
			}
			if (aux1 == 0) {
				list.add(" \u2022 Todav\u00eda no has perdido ninguna mano ESPADAS");
			}
			else {
				dividendo = swordsLost;
				list.add(" \u2022 Has perdido el " + numberFormat.format((dividendo * 100) / divisor) + "% de las manos ESPADAS disputadas");
			}
				
			dividendo = swordsPoints;
			list.add(" \u2022 Tu promedio de puntos por mano ESPADAS es de " + numberFormat.format(dividendo / divisor));
			dividendo = swordsBidsRequested;
			list.add(" \u2022 Tu promedio de bazas pedidas por mano ESPADAS es de " + numberFormat.format(dividendo / divisor));
			dividendo = swordsBidsMade;
			list.add(" \u2022 Tu promedio de bazas hechas por mano ESPADAS es de " + numberFormat.format(dividendo / divisor));
			dividendo = swordsBidsRequested;
			dividendo2 = swordsBidsMade;
			list.add(" \u2022 Tu promedio de bazas pedidas por mano ESPADAS es de " + numberFormat.format(dividendo / divisor) + " y el de bazas hechas de " + numberFormat.format(dividendo2 / divisor));
		}
		if (dealerTotal > 0) {
			if (aux3 == 0) {
				list.add(" \u2022 Todav\u00eda no has ganado ninguna mano ESPADAS siendo postre");
			}
			else {
				dividendo = swordsDealerWon;
				list.add(" \u2022 Has ganado el " + numberFormat.format((dividendo * 100) / dealerTotal) + "% de las manos ESPADAS disputadas siendo postre");
			}
			if (aux4 == 0) {
				list.add(" \u2022 Todav\u00eda no has perdido ninguna mano ESPADAS siendo postre");
			}
			else {
				dividendo = swordsDealerLost;
				list.add(" \u2022 Has perdido el " + numberFormat.format((dividendo * 100) / dealerTotal) + "% de las manos ESPADAS disputadas siendo postre");
			}
		}
			
		// BASTOS is the last section. Nothing after it is added to the list.
		aux2 = clubsWon;	
		aux1 = clubsLost;
		aux3 = clubsDealerWon;	
		aux4 = clubsDealerLost;
		divisor = aux1 + aux2;
		dealerTotal = aux3 + aux4;
		if (divisor == 0) {
			list.add(" \u2022 Todav\u00eda no has jugado ninguna mano BASTOS");
		}
		else {
			if (aux2 == 0) {
				list.add(" \u2022 Todav\u00eda no has ganado ninguna mano BASTOS");
			}
			else {
				dividendo = clubsWon;
				list.add(" \u2022 Has ganado el " + numberFormat.format((dividendo * 100) / divisor) + "% de las manos BASTOS disputadas");
			}
			if (aux1 == 0) {
				list.add(" \u2022 Todav\u00eda no has perdido ninguna mano BASTOS");
			}
			else {
				dividendo = clubsLost;
				list.add(" \u2022 Has perdido el " + numberFormat.format((dividendo * 100) / divisor) + "% de las manos BASTOS disputadas");
			}
				
			dividendo = clubsPoints;
			list.add(" \u2022 Tu promedio de puntos por mano BASTOS es de " + numberFormat.format(dividendo / divisor));
			dividendo = clubsBidsRequested;
			list.add(" \u2022 Tu promedio de bazas pedidas por mano BASTOS es de " + numberFormat.format(dividendo / divisor));
			dividendo = clubsBidsMade;
			list.add(" \u2022 Tu promedio de bazas hechas por mano BASTOS es de " + numberFormat.format(dividendo / divisor));
			dividendo = clubsBidsRequested;
			dividendo2 = clubsBidsMade;
			list.add(" \u2022 Tu promedio de bazas pedidas por mano BASTOS es de " + numberFormat.format(dividendo / divisor) + " y el de bazas hechas de " + numberFormat.format(dividendo2 / divisor));
		}
		if (dealerTotal > 0) {
			if (aux3 == 0) {
				list.add(" \u2022 Todav\u00eda no has ganado ninguna mano BASTOS siendo postre");
			}
			else {
				dividendo = clubsDealerWon;
				list.add(" \u2022 Has ganado el " + numberFormat.format((dividendo * 100) / dealerTotal) + "% de las manos BASTOS disputadas siendo postre");
			}
			if (aux4 == 0) {
				list.add(" \u2022 Todav\u00eda no has perdido ninguna mano BASTOS siendo postre");
			}
			else {
				dividendo = clubsDealerLost;
				list.add(" \u2022 Has perdido el " + numberFormat.format((dividendo * 100) / dealerTotal) + "% de las manos BASTOS disputadas siendo postre");
			}
		}
		
		// The caller receives a new list each time. Changes to the fields after this call do not
		// show in it.
		return list;
	}
	
	/**
	 * This returns the field as it stands. The constructor sets it true and only load() can change
	 * it, from the file's first line.
	 */
	public boolean isSynced() {
		return synced;
	}
	
	/**
	 * Writes every field, one per line, in the exact order load() reads them: 138 lines, with no
	 * newline after the last one. Nothing is returned and errors are only printed, so the caller
	 * cannot tell whether the file was written.
	 */
	public void save(Context context) {
		StringBuilder text = new StringBuilder();
		// A boolean appends as "true" or "false", which is what Boolean.parseBoolean in load()
		// expects.
		text.append(synced);
		text.append("\n");
		// The numbers are written with StringBuilder.append, so longs and ints come out as plain
		// decimal text, for example "-3" or "120". That is the form Long.parseLong and
		// Integer.parseInt read back.
		text.append(wonGames);
		text.append("\n");
		text.append(secondGames);
		text.append("\n");
		text.append(thirdGames);
		text.append("\n");
		text.append(fourthGames);
		text.append("\n");
		text.append(lastGames);
		text.append("\n");
		text.append(abandonedGames);
		text.append("\n");
		text.append(shortWon);
		text.append("\n");
		text.append(shortSecond);
		text.append("\n");
		text.append(shortThird);
		text.append("\n");
		text.append(shortFourth);
		text.append("\n");
		text.append(shortLast);
		text.append("\n");
		text.append(shortAbandoned);
		text.append("\n");
		text.append(normalWon);
		text.append("\n");
		text.append(normalSecond);
		text.append("\n");
		text.append(normalThird);
		text.append("\n");
		text.append(normalFourth);
		text.append("\n");
		text.append(normalLast);
		text.append("\n");
		text.append(normalAbandoned);
		text.append("\n");
		text.append(olympicWon);
		text.append("\n");
		text.append(olympicSecond);
		text.append("\n");
		text.append(olympicThird);
		text.append("\n");
		text.append(olympicFourth);
		text.append("\n");
		text.append(olympicLast);
		text.append("\n");
		text.append(olympicAbandoned);
		text.append("\n");
		text.append(brilerenWon);
		text.append("\n");
		text.append(brilerenSecond);
		text.append("\n");
		text.append(brilerenThird);
		text.append("\n");
		text.append(brilerenFourth);
		text.append("\n");
		text.append(brilerenLast);
		text.append("\n");
		text.append(brilerenAbandoned);
		text.append("\n");
		text.append(handsWon);
		text.append("\n");
		text.append(handsLost);
		text.append("\n");
		text.append(dealerHandsWon);
		text.append("\n");
		text.append(dealerHandsLost);
		text.append("\n");
		text.append(totalPoints);
		text.append("\n");
		text.append(totalBidsRequested);
		text.append("\n");
		text.append(totalBidsMade);
		text.append("\n");
		// The mode order from here on must stay UNO, SUBIENDO, BAJANDO, SIN PALO, SUBASTA, ÚLTIMA
		// PINTA, then the four suits, to match the parse order in load().
		text.append(unoWon);
		text.append("\n");
		text.append(unoLost);
		text.append("\n");
		text.append(unoDealerWon);
		text.append("\n");
		text.append(unoDealerLost);
		text.append("\n");
		text.append(unoPoints);
		text.append("\n");
		text.append(unoBidsRequested);
		text.append("\n");
		text.append(unoBidsMade);
		text.append("\n");
		text.append(raiseWon);
		text.append("\n");
		text.append(raiseLost);
		text.append("\n");
		text.append(raiseDealerWon);
		text.append("\n");
		text.append(raiseDealerLost);
		text.append("\n");
		text.append(raisePoints);
		text.append("\n");
		text.append(raiseBidsRequested);
		text.append("\n");
		text.append(raiseBidsMade);
		text.append("\n");
		text.append(lowerWon);
		text.append("\n");
		text.append(lowerLost);
		text.append("\n");
		text.append(lowerDealerWon);
		text.append("\n");
		text.append(lowerDealerLost);
		text.append("\n");
		text.append(lowerPoints);
		text.append("\n");
		text.append(lowerBidsRequested);
		text.append("\n");
		text.append(lowerBidsMade);
		text.append("\n");
		text.append(noSuitWon);
		text.append("\n");
		text.append(noSuitLost);
		text.append("\n");
		text.append(noSuitDealerWon);
		text.append("\n");
		text.append(noSuitDealerLost);
		text.append("\n");
		text.append(noSuitPoints);
		text.append("\n");
		text.append(noSuitBidsRequested);
		text.append("\n");
		text.append(noSuitBidsMade);
		text.append("\n");
		// auctionWon is written first, before the seven usual SUBASTA counters, making eight lines
		// for this mode.
		text.append(auctionWon);
		text.append("\n");
		text.append(auctionHandsWon);
		text.append("\n");
		text.append(auctionHandsLost);
		text.append("\n");
		text.append(auctionDealerWon);
		text.append("\n");
		text.append(auctionDealerLost);
		text.append("\n");
		text.append(auctionPoints);
		text.append("\n");
		text.append(auctionBidsRequested);
		text.append("\n");
		text.append(auctionBidsMade);
		text.append("\n");
		text.append(lastSuitWon);
		text.append("\n");
		text.append(lastSuitLost);
		text.append("\n");
		text.append(lastSuitDealerWon);
		text.append("\n");
		text.append(lastSuitDealerLost);
		text.append("\n");
		text.append(lastSuitPoints);
		text.append("\n");
		text.append(lastSuitBidsRequested);
		text.append("\n");
		text.append(lastSuitBidsMade);
		text.append("\n");
		text.append(goldsWon);
		text.append("\n");
		text.append(goldsLost);
		text.append("\n");
		text.append(goldsDealerWon);
		text.append("\n");
		text.append(goldsDealerLost);
		text.append("\n");
		text.append(goldsPoints);
		text.append("\n");
		text.append(goldsBidsRequested);
		text.append("\n");
		text.append(goldsBidsMade);
		text.append("\n");
		text.append(cupsWon);
		text.append("\n");
		text.append(cupsLost);
		text.append("\n");
		text.append(cupsDealerWon);
		text.append("\n");
		text.append(cupsDealerLost);
		text.append("\n");
		text.append(cupsPoints);
		text.append("\n");
		text.append(cupsBidsRequested);
		text.append("\n");
		text.append(cupsBidsMade);
		text.append("\n");
		text.append(swordsWon);
		text.append("\n");
		text.append(swordsLost);
		text.append("\n");
		text.append(swordsDealerWon);
		text.append("\n");
		text.append(swordsDealerLost);
		text.append("\n");
		text.append(swordsPoints);
		text.append("\n");
		text.append(swordsBidsRequested);
		text.append("\n");
		text.append(swordsBidsMade);
		text.append("\n");
		text.append(clubsWon);
		text.append("\n");
		text.append(clubsLost);
		text.append("\n");
		text.append(clubsDealerWon);
		text.append("\n");
		text.append(clubsDealerLost);
		text.append("\n");
		text.append(clubsPoints);
		text.append("\n");
		text.append(clubsBidsRequested);
		text.append("\n");
		text.append(clubsBidsMade);
		text.append("\n");
		// These two longs are followed by the six int fields. load() reads the ints with
		// Integer.parseInt, so they must stay within int range.
		text.append(pochometro);
		text.append("\n");
		text.append(totalGameScore);
		text.append("\n");
		text.append(metBetStreak);
		text.append("\n");
		text.append(missedBetStreak);
		text.append("\n");
		text.append(unreportedWins);
		text.append("\n");
		text.append(bestShortScore);
		text.append("\n");
		text.append(bestNormalScore);
		text.append("\n");
		text.append(bestOlympicScore);
		text.append("\n");
		// The fourteen hito flags end the first 131 lines.
		text.append(hitoBazasCuatro);
		text.append("\n");
		text.append(hitoBazasCinco);
		text.append("\n");
		text.append(hitoBazasSeis);
		text.append("\n");
		text.append(hitoBazasSiete);
		text.append("\n");
		text.append(hitoBazasOcho);
		text.append("\n");
		text.append(hitoRachaCinco);
		text.append("\n");
		text.append(hitoRachaDiez);
		text.append("\n");
		text.append(hitoRachaVeinte);
		text.append("\n");
		text.append(hitoRachaFallosCinco);
		text.append("\n");
		text.append(hitoRachaFallosDiez);
		text.append("\n");
		text.append(hitoMuchosFallosMano);
		text.append("\n");
		text.append(hitoPartidaCero);
		text.append("\n");
		text.append(hitoGanarEmpatePuntos);
		text.append("\n");
		text.append(hitoGanarDoscientosPuntos);
		text.append("\n");
		// The MANO PINTA block goes after the hitos so that the first 131 lines keep the older
		// layout and load() can tell the two apart by line count alone.
		text.append(firstSuitWon);
		text.append("\n");
		text.append(firstSuitLost);
		text.append("\n");
		text.append(firstSuitDealerWon);
		text.append("\n");
		text.append(firstSuitDealerLost);
		text.append("\n");
		text.append(firstSuitPoints);
		text.append("\n");
		text.append(firstSuitBidsRequested);
		text.append("\n");
		// No trailing newline follows this value. load() reads this last value by index and does
		// not depend on a newline being there.
		text.append(firstSuitBidsMade);

		// Encryption runs before the file is opened, so if encrypt throws, the existing file is
		// left as it was.
		try {
			String encrypted = SaveCipher.encrypt("SAVE_FILE_KEY_PLACEHOLDER", text.toString());
			// MODE_PRIVATE replaces whatever the file held, so each save holds only the current
			// values.
			try (FileOutputStream output = context.openFileOutput("examplegames.datos_brileren", Context.MODE_PRIVATE)) {
				// getBytes() uses the default charset. load() rebuilds the text one byte per char,
				// so the two agree only while the cipher text is made of single-byte characters.
				output.write(encrypted.getBytes());
			}
		}
		catch (Exception e) {
			// A failed save is only printed. The fields keep their values in memory, but the file
			// may be missing or hold an older state.
			e.printStackTrace();
		}
	}
	
	/**
	 * Zeroes the game, hand and per-mode statistics and writes them out at once. synced, pochometro,
	 * totalGameScore, the counters and the hitos are not touched, so what Play Games is sent survives
	 * a reset.
	 */
	public void reset(Context context) {
		// These are the same counters that buildSummary() reports, so a summary built right after
		// this shows the "todavía no" lines and no percentages.
		wonGames = 0;
		secondGames = 0;
		thirdGames = 0;
		fourthGames = 0;
		lastGames = 0;
		abandonedGames = 0;
		shortWon = 0;
		shortSecond = 0;
		shortThird = 0;
		shortFourth = 0;
		shortLast = 0;
		shortAbandoned = 0;
		normalWon = 0;
		normalSecond = 0;
		normalThird = 0;
		normalFourth = 0;
		normalLast = 0;
		normalAbandoned = 0;
		olympicWon = 0;
		olympicSecond = 0;
		olympicThird = 0;
		olympicFourth = 0;
		olympicLast = 0;
		olympicAbandoned = 0;
		brilerenWon = 0;
		brilerenSecond = 0;
		brilerenThird = 0;
		brilerenFourth = 0;
		brilerenLast = 0;
		brilerenAbandoned = 0;
		
		handsWon = 0;
		handsLost = 0;
		dealerHandsWon = 0;
		dealerHandsLost = 0;
		totalPoints = 0;
		totalBidsRequested = 0;
		totalBidsMade = 0;
		
		unoWon = 0;
		unoLost = 0;
		unoDealerWon = 0;
		unoDealerLost = 0;
		unoPoints = 0;
		unoBidsRequested = 0;
		unoBidsMade = 0;
		raiseWon = 0;
		raiseLost = 0;
		raiseDealerWon = 0;
		raiseDealerLost = 0;
		raisePoints = 0;
		raiseBidsRequested = 0;
		raiseBidsMade = 0;
		lowerWon = 0;
		lowerLost = 0;
		lowerDealerWon = 0;
		lowerDealerLost = 0;
		lowerPoints = 0;
		lowerBidsRequested = 0;
		lowerBidsMade = 0;
		noSuitWon = 0;
		noSuitLost = 0;
		noSuitDealerWon = 0;
		noSuitDealerLost = 0;
		noSuitPoints = 0;
		noSuitBidsRequested = 0;
		noSuitBidsMade = 0;
		auctionWon = 0;
		auctionHandsWon = 0;
		auctionHandsLost = 0;
		auctionDealerWon = 0;
		auctionDealerLost = 0;
		auctionPoints = 0;
		auctionBidsRequested = 0;
		auctionBidsMade = 0;
		lastSuitWon = 0;
		lastSuitLost = 0;
		lastSuitDealerWon = 0;
		lastSuitDealerLost = 0;
		lastSuitPoints = 0;
		lastSuitBidsRequested = 0;
		lastSuitBidsMade = 0;
		// The MANO PINTA counters are zeroed too, even though load() treats them as optional.
		firstSuitWon = 0;
		firstSuitLost = 0;
		firstSuitDealerWon = 0;
		firstSuitDealerLost = 0;
		firstSuitPoints = 0;
		firstSuitBidsRequested = 0;
		firstSuitBidsMade = 0;
		goldsWon = 0;
		goldsLost = 0;
		goldsDealerWon = 0;
		goldsDealerLost = 0;
		goldsPoints = 0;
		goldsBidsRequested = 0;
		goldsBidsMade = 0;
		cupsWon = 0;
		cupsLost = 0;
		cupsDealerWon = 0;
		cupsDealerLost = 0;
		cupsPoints = 0;
		cupsBidsRequested = 0;
		cupsBidsMade = 0;
		swordsWon = 0;
		swordsLost = 0;
		swordsDealerWon = 0;
		swordsDealerLost = 0;
		swordsPoints = 0;
		swordsBidsRequested = 0;
		swordsBidsMade = 0;
		clubsWon = 0;
		clubsLost = 0;
		clubsDealerWon = 0;
		clubsDealerLost = 0;
		clubsPoints = 0;
		clubsBidsRequested = 0;
		clubsBidsMade = 0;
		
		// Saving at once means the zeroes survive a restart without a separate save() call. If the
		// save fails, the object stays zeroed in memory while the file may still hold the old
		// values.
		save(context);
	}
}
