/*
 * Process-wide stopwatch kept in static fields: elapsed time is now minus a start time. Pausing
 * records when, and resuming moves the start forward by the paused length, so paused time is left
 * out. For example, a 5000 ms pause shifts horaInicial 5000 ms later.
 */
package com.QuariRen.SkeetShoot.Practice;

public class Utils {
	private static long horaInicial = System.currentTimeMillis();
	private static String InicialHour ="";
	private static long horaPausa;
	
	public static void initUsedTime()
	{
		horaInicial = System.currentTimeMillis();
		InicialHour = getUsedTime(0);
		horaPausa = 0;
	}
	
	public static void pauseTime()
	{
		horaPausa = System.currentTimeMillis();
	}
	
	public static void resumeTime()
	{
		horaInicial += System.currentTimeMillis() - horaPausa;
	}
	
	public static long getInicialTime()
	{
		return horaInicial;
	}
	
	public static long getElapsedTime()
	{
		return System.currentTimeMillis() - horaInicial;
	}
	
	
	
	public static String getUsedTime(int what)
	{
		long millis = System.currentTimeMillis() - horaInicial;

		// Builds the pattern "%02d", which zero-pads each part to two digits.
		String formato = String.format("%%0%dd", 2);
		millis = millis / 1000;

		String segundos = String.format(formato, millis % 60);
		// E.g. 3725 s gives hours 01, minutes 02, seconds 05, i.e. "01:02:05"; hours are not
		// wrapped at 24.
		String minutos = String.format(formato,(millis % 3600) / 60);
		String horas = String.format(formato, millis/ 3600);

		String currHour = horas + ":" + minutos  + ":"  + segundos;

		if (what == 0)
			return currHour;	//returns elapsed time in hh:mm:ss form
		return segundos;	//returns the seconds part of the elapsed time
	}

	public static void waitForSeconds(int numberSeconds)
	{
		try	{
			// An interruption is swallowed, so the wait may end early without notice.
			Thread.sleep(numberSeconds * 1000);
		} catch(Exception e)	
		{}
	}
}
