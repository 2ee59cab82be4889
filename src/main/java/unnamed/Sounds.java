package unnamed;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

/**
 * The sounds: 2 the slide, 3 the swing, 4 the crash.
 */
public final class Sounds {

	/**
	 * the players by id; null where the phone could not make one.
	 */
	private final Player[] m_players = new Player[5];

	/**
	 * the constructor: makes a player for each sound.
	 */
	public Sounds() {
		final String[] names = {"slide", "swing", "crash"};
		// id - 2 maps ids 2 to 4 onto the names in order.
		for (int id = 2; id <= 4; id++) {
			try {
				m_players[id] = Manager.createPlayer(getClass().getResourceAsStream("/res/sounds/" + names[id - 2] + ".wav"), "audio/x-wav");
			} catch (Exception e) {
				System.out.println("Exception createPlayer--Sounds " + e);
			}
		}
	}

	/**
	 * plays a sound from its beginning.
	 * 
	 * @param id
	 *            the sound.
	 */
	public void play(final int id) {
		if (m_players[id] != null) {
			try {
				// Stopping and rewinding first makes a sound already playing start over.
				m_players[id].stop();
				m_players[id].setMediaTime(0);
				m_players[id].start();
			} catch (MediaException e) {
				System.out.println("Exception play--Sounds " + e);
			}
		}
	}

	/**
	 * stops a sound.
	 * 
	 * @param id
	 *            the sound.
	 */
	public void stop(final int id) {
		if (m_players[id] != null) {
			try {
				m_players[id].stop();
			} catch (MediaException e) {
				System.out.println("Exception stop--Sounds " + e);
			}
		}
	}
}
