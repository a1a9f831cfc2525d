/*
 * Runs a two-request login handshake with one host and then signs each later request, sending
 * parameter maps over plain HTTP and parsing the XML replies into response objects. connect sends
 * the disc identifiers and gets back a challenge, salt id, session id and step. It answers with a
 * double SHA-1 digest built from a built-in salt and the step advanced by one, and builds a
 * session from the second reply. queryDisc and downloadFile first call addSessionFields, which
 * advances the step and signs it with the session salt and id, so they depend on that instance's
 * running state. The last handshake's replies and challenge digest sit in static fields shared by
 * all instances until dumpAndReset logs and clears them.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.io.StringReader;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

/**
 * Instances come only from connect, because the constructor is private. Each one holds the
 * server-issued session state plus the disc identifiers that are repeated on every query.
 */
public final class BdLiveSession {  
   
 
   
   private String host;
   private String sessionId;
   /**
    * Counter taken from the handshake and advanced by one before each signed request, so every
    * request carries a new step.
    */
   private int step;
   /**
    * Salt returned by the second handshake reply; it is used in both rounds of the per-request
    * digest.
    */
   private String sessionSalt;
   private int protocolVersion;
   /**
    * One SHA-1 instance per session, reset and reused by addSessionFields for every request.
    */
   private MessageDigest digest;
   private int version;
   private String discContentId;
   private String volumeId;
   private String bdjOrgId;
   private String bdjDiscId;
   public static final String DIGEST_ALGORITHM = "SHA-1";
   public static final int PROTOCOL_VERSION = 1;
   public static final String HTTP_PREFIX = "http://";
   /**
    * Last session digest sent. It stays null until the first signed request, so logSession prints
    * "null" before then.
    */
   private String sessionDigest;
   /**
    * Static, so it holds the challenge digest of the most recent connect on any instance until
    * dumpAndReset clears it.
    */
   private static String challengeDigest;
   /**
    * Parsed reply to the first handshake request, assigned before the request is sent, so it is
    * non-null even when the fetch throws.
    */
   private static ChallengeResponse challengeResponse;
   /**
    * Parsed reply to the second handshake request; like the other statics it is overwritten by
    * each connect.
    */
   private static SessionResponse sessionResponse;

   /**
    * Logs the current per-request state. Since step and sessionDigest change on every signed
    * request, the output reflects the last request made.
    */
   public void logSession()
   {
      Log.debug(new StringBuffer("step: ").append(step).
                                toString());
      Log.debug(new StringBuffer(
         "sessionID: ").append(this.
         sessionId).toString());
      Log.debug(new StringBuffer(
         "sessionSalt: ").append(
         this.sessionSalt).toString());
      Log.debug(new StringBuffer(
         "sessionDigest: ").append(this.
         sessionDigest).toString());
   }

   /**
    * Logs whatever the last connect stored in the static fields and then nulls them. A second call
    * in a row therefore logs nothing.
    */
   public static void dumpAndReset() {
      // Each block is guarded because connect may have stopped before filling every field, for
      // example when the first reply failed.
      if (challengeResponse != null) {						
         Log.debug(new StringBuffer("challenge: ").append(challengeResponse.challenge).toString());
         Log.debug(new StringBuffer("saltid: ").append(challengeResponse.saltid).toString());
         Log.debug(new StringBuffer("P1sessionid: ").append(challengeResponse.sessionid).toString());
         Log.debug(new StringBuffer("step: ").append(challengeResponse.step).toString());
      }
      if (sessionResponse != null)  {						
         Log.debug(new StringBuffer("passsalt: ").append(sessionResponse.passwordsalt).toString());
         Log.debug(new StringBuffer("sessionsalt: ").append(sessionResponse.sessionsalt).toString());
         Log.debug(new StringBuffer("P2sessionid: ").append(sessionResponse.sessionid).toString());
      }
      
      if (challengeDigest != null)
         Log.debug(new StringBuffer("challengeDigest: ").append(challengeDigest).toString());
      
      // Clearing afterwards means the next dump shows only handshakes made after this call.
      challengeResponse = null;
      sessionResponse = null;
      challengeDigest = null;
   }

   /**
    * Stores the values gathered by connect and creates the SHA-1 instance. Every Java platform
    * must provide SHA-1, so the declared exception is only a formality of getInstance.
    */
   private
      BdLiveSession(String host
                            , int protocolVersion
                            , String sessionId
                            , int step
                            , String sessionSalt
                            , int version
                            , String discContentId
                            , String volumeId
                            , String bdjOrgId
                            , String bdjDiscId) throws NoSuchAlgorithmException
   {
      this.host = host;
      this.sessionId = sessionId;
      this.step = step;
      this.sessionSalt = sessionSalt;
      this.protocolVersion = protocolVersion;
      this.version = version;
      this.discContentId = discContentId;
      this.volumeId = volumeId;
      this.bdjOrgId = bdjOrgId;
      this.bdjDiscId = bdjDiscId;
      this.digest = MessageDigest.getInstance(DIGEST_ALGORITHM);
   }
   /**
    * Maps a server-chosen salt id to one of ten fixed strings for ids 1 through 10. Any other id
    * logs an error and returns the empty String created at the top, so callers still get a
    * non-null value.
    */
   static
      String getSalt(int saltid)
   {
      String salt = new String();
      switch(saltid)
      {
      case 1:
         salt = "eWi7BH8Ow3kwJgIHNLRNYE4Dm2ZYoNoRVGm33H7wQYZfz8i0fkyccUjScdjg3Q5WQbVShA9RxOBEbA9GGRS1uISX4BBpjv1XAWqWmphwPAYxrU41g5m5a4usiyjQWfPR7fw6RUArQw1iikymM2QWgzbt2pGB4UTVnWk5WF4r13fDTejvj3mlukoIbrPRJEutMbZVaQr9W7Yjiz3m3bZmhtmVkzX8Um6KKnPXAaq62stGfR0DTuwMvnsl13WSKyPJYKP0CzYrrebmCu9ktyXWBzNisUYC75UsXwyR1CaEVRDvb24zxGzC9jaLJllA8hRPF4WB6Gj2phedCSYEgw9OAzokE4FqLqpvLGENf9oHYSDUqaRVafw8LO0xRewZj4wHSa6McxQsEZUCci5Pp18Yr4DzpGt7pDmc8Kw8a5mDOankVhpA3B6f7dMRDXHM6kigzCelF1vjZ6z6fih1W2RGzEHSag6WDhfCvDt15oVpRC2JnY6MjN4ClndzJlAkArHqXS3FMi9HQjTkDn33OzQ3xhylbNqGryuFA32hC7EK1jUss6IFwX0oCDsKMUICRewWVunV1Pe07VdDa5HK6hSall1xg86C9OLfP4wIYREBTcON128aWfbWX60WLqcCC1t5t330E2NZSlmE5mUJyiMsnK5jRpQTY99OGZXoZPZF4SHyBJ1k6HGm0IG1DJP1yJlsfA2XnLxBLOL1uMHyh8UcMJ856ByhTPwFqlvupIVW6KuXkFFJzNmwY5TzRhZRY1ZCBAYMuPpYYRN3zXjqxi0zOxe6hA0LZwGG1t4t5MvIUnnD9AFcACABZiMeInnDtEPSGRQNFRISAdXbjkle4IiEH9J2OMrgvrYsuFbnjeknoNAbrQUSpZtAhFbbPWJapcO0nG2q3rVhZR91kOE1bMLkVqkuDjGjBm11RddtdZlMN7cythz8n0iTgTjA7AgeLXluLgSfFJpl6e2Gs8glfzKjG7CrFzQFIGFzQlFFpxBcMb1JqTiepzH49QtzOpaaYwwP";
         break;
      case 2:
         salt = "HdqNfxNhV7cH7zDpy7Ft5EIYwUDKjRQLWbWGEDhic4A5trU6S8g8tNZXJPD58ZXjhujX6JUgE86p9qkZEBwnIkzBSXkP9nOEVxoxVfSKRDxXDf8r2VP660WVc15krlFfvzBpLveDIt6Fufd1lMHIrJPemOBIwGAjjWC800tAlEix7SEy5HphIDDdkDW21prJG2ntmh8OiIwUwWaCiXFObqr9pYwXUgjNwCP9RZ5KQlQ8zjt5nZ8r72ft0e6M8h8kLEHRTI0OE5dhYmcW45aNmktoz7pt5RH6uOkMvkeoNJ5a7UuOCslaQCyfVA2DRfhdlC30OZU5UUw229ybo59CHBQNAnYshqpzvUK2MRV90duLtkeT18gMzPHRrvaz5AqO06GVEOqpu9eqxLAF0Y0ReXImArE1JYmsPsigMYKQoOBop5okp5jzqmWVIhfIQGQze3sO01kwg7WwpTAYNqmQj64noYIMTmIFtyGFWpEJh9ZvEXzWvSFAXTWnJO30vzNMIdAAELHLLpXeMx51T0PIGVIK0F3rb0t8sVvOQ5kgxZXgFcVXzEc4lxL8N0mqYNuxzwuiVjzO48wZTNMRXhhUfAEHENTwc2CTvQ12mYhBXH7EdcqDxYzp37Kp2mcVo2CsYD8NdyhtZqpzAPxI9KKgGfm1D1Sm1ALO2cphZqFzsuYn3zbBgntjoKv4H8uncb4D8n0B9KzcpjBiVcAGBFdoG5UnkerUnakiJKfdUx3T1iqp7cFTEoLKakXIXgw2hFwmnl3FGkQ4L3oPBDAuq8HxsNCTEM9di9x8JkIBDSkNSb9SyQ3EkqaicBRIis63Sf3A5UJ6AXIgVQJSswyfwCH1pYiWrcSj0uruqb69XNLdpaueZsn9gydkpPjrLRCjp5l7bi2AN3z0iwzPUbVXsiyBkgp8JZAtQIylXRZPMzl7DnLE7QEG5InwmbqmTzqpqJMuwxAeTD4aTDaLQgQA10RPxxxdPol6vNWQgPSFxhZjl0taVnakZmVNxC1EMfa3f0IC";
         break;
      case 3:
         salt = "hzbAlHVuT1NETm0CRRJN38gLgNKJ7oy89TZEItAdvEnJf3RBafjnPbjmVZXDX669jPZ6RUu3UpLB4IEp0Ba8cM4fKUGbKh9rjeRZll1zSZ2ZBkEOGe36Wzg4GJMSAZ2WpmVGWZUTsJNC9vbhdXOZCGfliZhMbOPCsjfuYgqA41Gohz7d1c2ZcIHRpRUMrLzwPsf2pZSTWGv4dF8r5LbG1myjJQ2Lvu0MQetSHPJirfRIr2bcrj94yE7mGJaLT4FNsY9OrNHiyTuQiwFSg8pWzbQqaQnGOJWFKD459B9RnjaIXOz0t35oPKEX5YzoUxfsyEytYsJG0IMsuZ01s1PE6vVzPUIIA3snrJsMVYX9bVlp56OJwHCRlSFQE9co0d122LBTpYhiMmwZEb2vuw96tCkafXKKHAf1njGVdL4AmnMMsi9sZ9NMPEzZqnilX357nkLzG6ukjbeZrTlmWVXqvMXjLy3FnT8IOySgVhjnSGyJg8VlvYjlkAG2IiMcZvCf9xS8nLgt1lBDChpbpgpavlIMLT8areoVXLv0cdvOMOfMOltwtTTQt39APAAsyB1tELwmUtmLwlM51D9rmqEtVmHBqrhwyd0RIjilj2koLZZ8CDe3jubXiZDuh683ZDsaW1Jfo6TKN4bVFtLdWX7XEIBu0ADE6cCc8KoWg6PKzgzJ9jg7i2ee4O6qW6LuvxtKN0REHJFszvVc4IAPVFur9R8ZZllrgLEUn7aGx8iH7IQYdaHJgCNIzUlxYzrYQ2M0tYwhMkjlnKNgkfHcQ7ZXlDqd5d7gPFWPcosNGZnDBdja8Z6V593cqiT0P50pKJZn1E4re0NyfTBznn6YFJlRU8UsbGn7yivekTY5MLViZU8wu298uTyu0sxCwmy2bkrXlJqn5nW7j84yVXCPXrzYeiuQCrQeeE7oy2NSP6VLGovLYtnFVc4ruR4ED6NXw4TOVFyuqjxkT6zIkMDqIEC1CCTW8o2iK6lAfpOmcvFeVgViORRC1JyrHbHjZr604ozR";
         break;
      case 4:
         salt = "5lfHeMVA8zLgJJWXB6KpDDgdOC2ELMSt3ABpgETKN8dFL1mtZaaMWgrkHC7nTSkkiPB6Ikw1fgJHnDo46d8yxePIj8g8a4dd3W4MLmgl3PPZX9A1Ee9Vek7RN94ISt6kUGU7waIkJnRYmgq7NaEcRJgnCi2ZhOIbpIYFBzIXDUpOomliWcDGG67owtm7JQtrbo3BTjg7NdOM6QyGI4hinGJVPb6LsqTKXu9tLdg9SPL4WJ7W7jk3ZV0TCYit8huqqtXnszeWrUg9eyTvpGGjh3dPjEeQF2ZNd7wS9BrHdKMLqA2EGjTQiV56SVvs2neimbQgCYETBwja11kEr2ySsngcoqkR0dstn1KgQaSMcOUBWpizwhSM6wU90mbbdz8RpBR9SI6FF2ZnVY6MH3s0EQs17FxoGix7DHKZrtmjgNoXlgiaWgDZDPxLFaKW1HZQiIiEYPZWADJa8Uy2uD5YeT9SwoGatRP9gdILBadh0nOOrVQcQeoqonOQD3fUH05cqPD6ilDrqqsesRapiXBZiPitHpV83GP7wwVjH68K44LHley3lK8FXo48bPy7kWFbVtJzi4b9vZcfQO2pPRBw8OqB4prtCkRrgXCgfx5oXlCGK6sJydnXU48gQ1KyRRqi2181vPSnMlkaOgJz4HA3ISr4PleAPfwqfyYUq8UjKQU8NCy05W0cgciV9MnWw5eyLjuBNE2hA9SZ7U3qnIYQP8NJ91gIaggfbrVxpaOd5hbHmGHV7zfTgCViim5mU21GkoynFTquMrbIIZdxqzgYZJzLnaR8sErdAoxNxVfl0HHVSAowzP6pqDgqRqhqJGBsKyJW2hY5n2cP5ZicA7PDSkl0RE6oRnH2e8z6InEmmvfkcDOpmPrpwutd4DaX5SOeJQC2wI4jjuCwsvGba42ky9aZgbym5ocRbXSx42xjRiDUyQgEjk64Kf5uyC1URPhKMywoaErzpvHvrHe9dS0HhBmts5TjhM4Tnq6t37Qrr4AwLG8syAX9sU7kINMzFl5H";
         break;
      case 5:
         salt = "hopMnZ4f8OrdSHo5uJ29M79Ce1QMo9L0UxIjDLeqYh9FyRxX9bzGawRXzgjfSYwEdZzMJLwZZzaIHiu0NOY2UW0sTJLB0zxJtyHhkpXP9u4XtRVvplGMTFWd2stkQM4Az0TAVcTv45JMmSmunniyQf6HmXnPJIwe3Krk0YR87e6x9FSwFPRQfEZjlxTaGVq9bMACZSrz43cilic96wj7hS0ef3xO8NpGMl4Ma5IrWTrvsXpbX9WyTnhCiOXSEZXRQ5S80Tq0Aoqz3nRCY5Z1ZHkuiW4E5RTcsSi5CktUGZkPtkCl3I4Sym7f38tgv0AnWou20lzyOYEbGINDaC6Ozfa9bhoWzfu5Fag2TYKJm14NBfLt57Dpdy7ss9rrm6wNW0acH1HtNoYnEw5B8pWEX3n7Wyh0UIa8ah0jnJoObQvgNgENFPGI3DJ4d1NQR8dpwTvOloKBuWFIA6g6dXsYitj3bGgaeXKKxkvJJR2b8B92KrKnTbp8HChOYOCPGg00wyaEZl8gy9DqdBGg8izhGx1LZaJsZfok5m31mUXO3H43Ej5yD462vu4LFO2kpIqrQxr32IcDhhMLT9SOJ7DICzm4LmPqE7ew00vtGWdKYYBTV83a6gyORU79lW02dOPOFcgL720Iur0ZjytMrN99Eqvj9Ew0nIy6ZraCu9386uzUR3puCqgTWGBoNJo2rPDXLwYGoUdkJPE3XOjqKT9Hy6AWXh9zsBMqQITP7eVWNPztijgM7gd3uP7RKKkT5Hl2iflfqWaI3mDAPFPDbb5lEfPC8QLAm6M6b9YC88dT1V8maCFYPllKeeYi9atAHsSs00tdpWOBO0HYfXQjzHyB554O0NSdVYaXSL6NPHqADc6UG3ub4eZvTKyxfvSFB47R8DKlYFAb9GTdnlZ0NSDZylKM25aYGzTTcqcvkDDggOsvbuSyLAQXQfHzbDuwTcsYoDMViTQLfrEDj1swvhVggNLqFtrMXIiPiH5eyfcb2SXLkAjBrNdXW3YloiRW5cGh";
         break;
      case 6:
         salt = "PcYF7DcTHZkSEO71CEus1rGvMXIfBfQAWjDdvlokFtT73thRu3EvwBjHB9qj1G7ydoiY9yzuSwW3JU4MJCXF7WRs50yhzxMr1JtRI7hy3p5q0VXEGSQm5MNxaMM9CSQo1AvJbFyNNqQao6m26smmdfrqdAXs43iDtjiVeaNA5b1BVHZNa0zaHqnpIy84hO1PiAZRZ6w9xnzTS5ioLc33er5sB1Weq6ppxSnO1WHDsnWsHQ5Nl6uhVySPz4zyRPWqo8wRTH2J1vGUV3757dfZWmiiZyGFRey1KaQUgSno3EQfly3v3JeXmxbxbMtWDPQrMrqbMCF3aFEmZcd11VKIWRfBZCjxyv5YxXzym6ZjxUDOVdY6YqchfDkABsl3lcIbDtOZa84TKuAPYYdlqiK4IiYR6VabSZTj2PFX8GaUrB0jHcEU2XCmS7Lz5ZsILYGsR7wxiz7JFk4R5mCm2r8Fnyf1mpxdn9LXAFCyjV4SvCs8ZACM2oD2C9dfvzDtIa3BJDuUe8zQZLakBvZeJBLiBqkvMzkcpgevEnViDC4wo9HKgiUQAvE1KLPTG0EzB8rqCfdtnulNw5QK7mC0ZpqYEQoCCSLvNJdpYszb4UUamb0gwYTWz2IMhf39yDjONiEDgdDZVpiryEzS74pxTe33Zr722gZeU2OCZ4Jh92LX4OY8InChamHSQaXuiDAaNsDuJapS1KpFkNxq20Ni3Q74uztHKZyIlPKrAR38altN9trBF4cgy1kyK3m0VNZGmSSpJHgNscMPJgZnX2QB4kmWdA9HwkLbhVzZyCvBIw4a0BaPBEy7COVOiOVi89X43w1D9QYF8DBq9buGs5n0iusEZRDAOaI3FqM0MZU7HVryXdp1DBtoSdggZiFMIoPmSKFFLjlEbjng8vL2SkpAvgMd8e52bMrAMT9f0ydW0pSwWqWewxy8WIn4EFEtxcLbqLDInLnEeqjyl0zmkhNhhLbOGs9aoqXTmT26fUU2tNMTRdmOSjZwLVtqbOvHxztFLG9C";
         break;
      case 7:
         salt = "jLusZICMCStpxtH7eL7DnMVLOjBhb96fGnvzzkN94qh4FZybVhwac8srRzCWl7spZyxRxeOnPM4hkq4hgwWhApv8FocMzz9xYjaEAgZc1LnlKGQ4FXKGfvRllwnbLWpPlbxiFQJ6R7tz77jTGX5w6nua5fEU4gkngZcsprkDWxNkPvJjxp6ivheY7LnVTSpxdg4hm9ZhC2Em68EpwjstWpiwprITv3r29kxmkyp44O1RViTvlQAg2h6lTJJryO4n2339i2Zq7M5lpiCfpsKzaPnWCBQV2q0VKkpqZlNmbd0K4kXK0qZrjV61VTxmFTEOQRlKDPQ4KOoKxBk2sXWcpeNhpBWVl66WVGY3ug46dPW06MW8IBpgDQSCXKd4gOws60cbwCzrbga4ZEAWSjhGRJl6w721f6s5y4XYBQawxky4XOj3c3NfzQcZBm7xugcB5wY3hTrawjcjxUlF9Tc2IW9KiWUOrsCtuZYxMk2S5UukWrdH3xYYxNApcyh0FElJHg5yHkWRxeG0cm4FHsNabQaJM3p6L705UIfw0W17sHdn5zd8WKUyXSq4CvOdQNleRjM0OW0R1s4BOwtDCvgdue6mvQAMC2uGD4FGZsGNcFWxTNWBA4h2koFDNoP5vOPaw8rVEM7Q1zJ1qZ4Fw3SlmW5yacmYki0GIJ961kn00lyUvrFHJAH0ond0ALg3k3wWTy3OMrRG2eYVEZm3T4miubdfJXtv4L1Q2oqPHBgCpSgm8bnk9pRltOMIxBBtqNPnl2XRyKuUCZ3zbORCnuhAe2WeFXyQ4WrsDAWV998umr4f1OmnvmXnWpBmKnnqBF2INNZZogqBucMYxCAJOTUEY3M5xLngs1LIIZ4ZFtS9O3mFauH42ul5RACaPb8OKbqSkGkd6jyUKKXRZkLf3NCBVhjAanGZNdkw4WoHEkakzKfzayHjOgW2uCebWKbqf1hw9aIvn4DNhd5D2FF9K6xiIkEtP2jUrgAHHWV6ddlazdAVi5Huwrt3a5Fq2kWAoQ7f";
         break;
      case 8:
         salt = "TLhKKtgr3EWxp361iKu7brdPoWoMduk6Ov6YSDixUYu7nteKwa0RD0IcXZW2cP8tRhJzAfKGvfpkZrGlXZwcRE5Oj2IxbloG1ttHU0c1Z6MdKipyVWMsqyCgqLlAkhX3FeKCeQPwpIohggXHKFzNtYOkXJ51Rj71j8Lmsx43hAMDVw4YCiStAGOmXQDEe0sngR0hZ7bdpY10DnMfEPY1ZOI9XmvwFw1rJeLSbihg1HUlkTXutWA4TCnO4vsr9caxKxW3HQSi94RnICdZbPGQJaabJEufym0yYzOckQXFs6UNaxrvdXbQT9pFi5JVcGictPQpJEywvHWsCLY9PKQ2eywc4kFNzMlqfry3jqJsQ2pL5zJaGzEf4pbLU6j24sZfHnKDqEqtmkwNwWf75qPtBJsTQyzJlCSwIiwjfS0k3FCsUKGPnsOuNsBn9hjtfzFktBOW2hvqReiI9kMXwcoImKZPB3hnuYslsVhoTUXzCYCRZrZ2vEWLzdgbOYPKKcbgOKf7YZcBWzeph0fgNTqkupBgLzg12z3KcMKjaXp8YkLX0vwUiIijMor4yxOvXT6yOJWL8nQm98pR43CiQoNbeoWWYyMiM5oGPGybheVsdcv5sEHJqMAN7MPWQ4D0SrOizH5Sht38ku3cX5ymGbJ4JGKO8a4GpwbHFuPbynXNHPa9Yz0FR34ydOeFMQGRvdH1f9pfqJqQA6AT2JxlP5Bmiq6huMCiMsvj3hv9iZaca4CbDfFaf14OdhBXoujMwjOEC85Yy05cXSZ2HkEAdYyuFgwECE3SRffpxpUakCCUvsphZKvRRmZNcCMTIlzm4f555xtS7u8RpP1jeb3xI6Cv1sK7EoOi5f9IKhmxlNCLR0oFTlvOUlNybULiyMkXMRQvG4Yvk1rixKswAOIU3wfeKJtYeGnXt0OI9Pi1Ra5klmZGZaDjYXLSNUXfNQ4GyL8tF5IluxRKG6KmyrEpKn5mRSCTCPZSORfAH39Ozvz4jdh2OGrZWeWmOlQAabWoqnKu";
         break;
      case 9:
         salt = "ejB3QyFDpyArTXQSyEI9vAhmZatm0svwbdzHU3xMa90411wYjqrprYyM0GYuLdMUC4FJY3wBQfgKiOjzyWNos0wRXJDZ3pgEREPAmRMSyKclZez7J7uwVBOy33czfsxTewhbcaHB1Jnh8Wi29wzr5HikhhpCqQNxR3s3d9lkaEwwYiSoPcQRlAkJOck83ealrNRGsmYl5AL06bvIMcqtgV71X1Mo70WlyblMgw6SX1DV3TFpsY88Zzw89DxmtvoldmV1Qc4Bb4Z3iV123ctiPdYanqgPvPZZIBKeaNo0i0ggd5JmrO5hI5iAknCslzv3t3d7DBhOAMbEL6YEeXmp3FoEfLQPXyBkrlImzszBCAGjy0Lz62afylsUqEd7KN6VPo6K76y6M1jn0JxGH58xIjcYC6a9xYvr8dQH7wc26Vj2qNJooaj8HUrMJOKkQIinR94790uaekZpudRSuoXjNR30id20x8CdA9cBScwiD4Iao9ecUzckszsVlisgb3UHU1dFypRSbgMd43Tc8VN3HlkGaHTxukDOVD5DB3CkDgqVK2cTS1T9Jpl0uzYRVqNShyCb8yaauxS2FOApgO5C0zaEkjMTDA7Mx0FsjkBqa2RGJGrXkLeJSNB4xSrvkg9kv1VY4elsWDHJXy82Zqo7MGj5E8Ongx7RufNLu4cTo7rTvmjGBc2gmJFtDZFmUB60NPX1u5GfDmurfzv6ainyW1UVcfsyDb3yvsmel6ZJJkGiAHao2Wnz61yM3sC1zjTVUmwV1BKmyzsJzp7HQaVnMKc5ICHxgVoxFPwMM5pNtvil79avoLWedpV8g7duYqDDZ2dMDUl1Sh4aJXucKNi0V4frEPa8iPpsS88eOFSSjSNFvE4b8CS5Ass4YNMym8QOrY4CJ5bY8Hr80szIb2bW6D1xvjpHbw9HlxPcU53tlwW4hGr49TVfUwaNEPfjE2eZtuv29xJ3wnjnGGUHnBbKKLI56s3QssVylJ8EzWUsQU3Wje4d984idWKkL87cdl85";
         break;
      case 10:
         salt = "rvrSiXDfICxaSaGUTY82xrtTPse4h1STaGikxxjeEZwxPrSkFt1xrPh3MkL9TEiLN1RGOuTGVBAWky97IYVsdnM3AMS6sy2Ywk5U7JkyzOCZuisod1jiW914Vduq87HhFa4Y8qwOlyBkRlHPy6P4iDJvnUJ0yatF34nRObjeiYpCzFp1hYJhW5nzkrCDHVVvjJHw9hy3a9tiA8thJU6epcsmPz8aAln1z5FKxV7VVFqorm3JjkiEbsvkxWAoWfz6X1ZzyaygFk3yhveltqoQoHNiQIanlPmhi4LKIFOSsD7atEuFW0vO3ACc6Ps3cCZQiNF8rxS6qetnnxSDis8pDcGgs3s8gswE8ajO0kLjUqbdqwATh6rgHWlzkFYhHpVRuzl6lJc8lSkESabrkRb2EOehyrhClMSi1ngOWS8kN0YgcR5tbalCF3fVFT625BHaQJgdVe5wYIMAN1r93hM6HS8jgLXybNlTOIFLeCgfyW1InZzBpvAeugYiQnvdGKj8iafQjrE4wwCWFOq1g72PMsG1FGnvdpGtFkgu1pTxpjhqWucDnJzLIr3soOyT7sdZrR0kJ85h4J6qHc6XR36vzFEmhHdVAip6lJ0BKJUu6moSaN7RRJWZVeUC1XkmdyfXRxvaJVjaydhcWdgcTDDVqQ2OcytzIj2sOneQpnVRT5f2fp0dNxiceFKtCUiaI8YEl4RN1bzc946KqRpJcyTpGbh3mX5BxzydiZmjov9hCDx12XJuvJc7vu2GR6tydDVdEwV7myh9TtZMOqgUy0orKLzbrZZgChtN2hVIEo2MJtFLhrUbD1PRyfqn3ILhKkI2xoZqUX5CualAJAahhMWbX7rYbBkOHePdTYNFkJAzhV1YmdWz4v3fzmKasC526MYeARJtwCvaJdSJ4NpyTMe4NzUqKAs8VUkpSb7EgNinMHi2Wz2ehfw3dnWkcUAkAZAWvYShelLlCyI5isqrJdC1hhZxxrIdlukisj37vPBn2yyS084jKFSb9LJjHIkoy1dh";
         break;
      default:
         Log.error("BDLive: unkown saltID sent by server");
      }
      return salt;
   }

   /**
    * Performs the handshake. P1 (verb 501) sends protocol version 1, the player version and the
    * disc identifiers plus any extra fields. On a true status, P2 (verb 502) sends the challenge
    * digest, the P1 session id and the step advanced by one. A true P2 status yields a session; a
    * false status at either stage throws BdLiveException carrying that reply's message.
    */
   public static
      BdLiveSession connect(String host
                                    , int version
                                    , String discContentId
                                    , String volumeId
                                    , String bdjOrgId
                                    , String bdjDiscId
                                    , String[] fieldsIn) throws BdLiveException
                                                                , IOException
                                                                , WrappedException2
                                                                , NoSuchAlgorithmException
   {

      HashMap p1urlparms = new HashMap();
      p1urlparms.put("protocol_version", String.valueOf(PROTOCOL_VERSION));
      p1urlparms.put("verbid", String.valueOf(501));
      p1urlparms.put("version", String.valueOf(version));
  
      p1urlparms.put("disc_contentid", discContentId);
      // volumeid is sent only when present, while the other identifiers are put even if null.
      if (volumeId != null)
        p1urlparms.put("volumeid", volumeId);
      p1urlparms.put("bdj_orgid", bdjOrgId);
      p1urlparms.put("bdj_discid", bdjDiscId);
      // Extra caller fields go in last, as field0, field1 and so on.
      addFields(fieldsIn, p1urlparms);
      //send request
      challengeResponse = new ChallengeResponse();
      String p1response = HttpClient.fetchWithParams(new StringBuffer(HTTP_PREFIX).append(host).toString(),p1urlparms);
      StringReader sr = new StringReader(p1response);
      // Fills challengeResponse from the XML reply; status, challenge, saltid, sessionid, step and
      // message are read from it afterwards.
      ReflectiveXmlLoader.parse(new XmlInputSource(sr),challengeResponse);
      if (challengeResponse.status)
      {
                          
         // The step is advanced in the stored reply itself, so the digest, the P2 step parameter
         // and the new session all use the same value. A server step of 5 is hashed and sent as 6,
         // and the session starts from 6.
         challengeResponse.step = nextStep(challengeResponse.step);
         //the second request uses the returned step + 1
         HashMap p2urlparms = new HashMap();
         p2urlparms.put("protocol_version", String.valueOf(PROTOCOL_VERSION));
         p2urlparms.put("verbid", String.valueOf(502));
         // The result is kept in the static challengeDigest as well as sent, which lets
         // dumpAndReset log it.
         challengeDigest = computeChallengeDigest(challengeResponse.challenge
                                                  , challengeResponse.saltid
                                                  , challengeResponse.step);
                                                  
         p2urlparms.put("challenge_digest", challengeDigest);
         p2urlparms.put("sessionid", challengeResponse.sessionid);
         p2urlparms.put("step", String.valueOf(challengeResponse.step));
         //P2
         sessionResponse = new SessionResponse();
         String p2response = HttpClient.fetchWithParams(new StringBuffer(HTTP_PREFIX).append(
            host).toString(),p2urlparms);
         sr = new StringReader(p2response);
         ReflectiveXmlLoader.parse(new XmlInputSource(sr),sessionResponse);
         // The session takes its protocol version, session id and salt from P2, but its step from
         // P1 after the increment.
         if(sessionResponse.status)
         {

            return new BdLiveSession(host
                                              , sessionResponse.protocol_version
                                              , sessionResponse.sessionid
                                              , challengeResponse.step
                                              , sessionResponse.sessionsalt
                                              , version
                                              , discContentId
                                              , volumeId
                                              , bdjOrgId
                                              , bdjDiscId);
         }
         else
         {
            throw new BdLiveException(sessionResponse.message);
         }   
      }
      else
      {
         throw new BdLiveException(challengeResponse.message);
      }      
   }

   /**
    * Copies each array entry under a key numbered by its index; {"a","b"} becomes field0=a and
    * field1=b. A null array adds nothing, and null entries are put as null values.
    */
   private static
      void addFields(String[] fieldsIn
                             , HashMap p1urlparms)
   {
     if (fieldsIn != null)
      {
         for (int i = 0; i < fieldsIn.length; i++)
            p1urlparms.put(new StringBuffer("field").append(i).toString(), fieldsIn[i]);
      }
   }

   /**
    * Two rounds of SHA-1. The first hashes the step as lowercase hex, then the salt, then the
    * challenge; the second hashes that 40-character hex result followed by the salt again. Step 10
    * enters the first round as "a".
    */
   private static
      String computeChallengeDigest(String challenge
                                              , int saltid
                                              , int step) throws NoSuchAlgorithmException
   {
      MessageDigest digest = MessageDigest.getInstance(DIGEST_ALGORITHM);
      // The salt is chosen by the id in the server's P1 reply.
      String salt = getSalt(saltid);
      digest.reset();
      // String.getBytes uses the platform default charset here.
      digest.update(new StringBuffer(Integer.toHexString(step)).
                    append(salt).append(challenge).toString().getBytes());
   
      // BigInteger with signum 1 treats the 20 digest bytes as unsigned, but toString(16) drops
      // leading zeros. A digest starting with byte 0x0f gives 39 characters, and the loop below
      // restores one "0" to reach 40.
      String tempDigest = new BigInteger(1,digest.digest()).toString(16);
      //hack to make sure we always have a 40 character hash
      while (tempDigest.length() < 40)
         tempDigest = new StringBuffer("0").append(tempDigest).toString();
      // The reset starts the second round on a clean state after digest() has consumed the first.
      digest.reset();
      
      // The padded hex text is hashed, not the raw bytes, so the padding changes the result.
      digest.update(new StringBuffer(tempDigest).append(salt).toString().getBytes());
      
     
      // Padded to 40 for the same reason as the first round, so the parameter always has a fixed
      // width.
      String challengeDigest = new BigInteger(1,digest.digest()).toString(16);
      //hack to make sure we always have a 40 character hash
      while (challengeDigest.length() < 40)
         challengeDigest = new StringBuffer("0").append(challengeDigest).toString();
      return challengeDigest;
   }
   
   /**
    * Signs the next request. It advances the step, hashes hex(step) followed by sessionSalt and
    * sessionId, then hashes that padded hex followed by sessionSalt. It puts protocol_version,
    * sessionid, step and session_digest into the map, so each call consumes one step.
    */
   private
      void addSessionFields(HashMap p1urlparms)
   {
      digest.reset();
      // The step is advanced before hashing, so the value sent is the one hashed. A session
      // starting at 6 signs its first request with 7.
      step = nextStep(step);
      digest.update(new StringBuffer(Integer.
                                       toHexString(step)).
                                       append(sessionSalt).
                                       append(sessionId).toString().getBytes());
      // As in computeChallengeDigest, BigInteger's hex form can be shorter than 40 digits; the
      // loop pads it.
      String tempDigest = new BigInteger(1,digest.digest()).toString(16);
      //hack to make sure we always have a 40 character hash
      while (tempDigest.length() < 40)
      	tempDigest = new StringBuffer("0").append(tempDigest).toString();
      digest.reset();
 
      // The second round's input is fixed at this point; digest() is called only further down,
      // after the parameters are put.
      digest.update(new StringBuffer(tempDigest).append(sessionSalt).toString().getBytes());

      p1urlparms.put("protocol_version", String.valueOf(PROTOCOL_VERSION));
      p1urlparms.put("sessionid", sessionId);
      p1urlparms.put("step", String.valueOf(step));
      if (tempDigest.length() % 2 != 0)
      	tempDigest = new StringBuffer("0").append(tempDigest).toString();

      // Finishing the digest here returns the hash of tempDigest plus sessionSalt as fed above,
      // and it resets the instance for the next call.
      sessionDigest = new BigInteger(1,digest.digest()).toString(16);
      //hack to make sure we always have a 40 character hash
      while (sessionDigest.length() < 40)
         sessionDigest = new StringBuffer("0").append(sessionDigest).toString();
      p1urlparms.put("session_digest", sessionDigest);

   }
   /**
    * Version reported by the server in P2, which can differ from the PROTOCOL_VERSION this class
    * sends.
    */
   public int getProtocolVersion()
   {
      return this.protocolVersion;
   }

   /**
    * Advances a step by one; connect turns a P1 step of 5 into 6, and addSessionFields turns 6
    * into 7.
    */
   private static
      int nextStep(int currentStep)
   {
      return (++currentStep > Integer.MAX_VALUE)?0:currentStep;
   }

   /**
    * Queries the disc with verb 101. It signs the request first, then adds the stored disc
    * identifiers, the player region and the optional serial, language and extra fields. The XML
    * reply is parsed into a new UpdateInfo, whatever its contents.
    */
   public UpdateInfo queryDisc(int playerRegion
                                           ,String pmsn
                                           , String langCode
                                           , String[] fieldsIn) throws WrappedException2
                                                                       , IOException
   {
      HashMap urlparms = new HashMap();
      // Signing comes first because it advances the session step; each query therefore uses a new
      // step.
      addSessionFields(urlparms);
      urlparms.put("verbid", String.valueOf(101));
     
      urlparms.put("version", String.valueOf(this.version));
      urlparms.put("disc_contentid", this.discContentId);
      // Optional values are left out of the map when null rather than sent empty.
      if (pmsn != null)
         urlparms.put("Pmsn", pmsn);
      if (volumeId != null)
        urlparms.put("volumeid", this.volumeId);
      urlparms.put("bdj_orgid", this.bdjOrgId);
      urlparms.put("bdj_discid", this.bdjDiscId);
      urlparms.put("player_region", String.valueOf(playerRegion));
      if (langCode != null)
         urlparms.put("lang_code", langCode);
      addFields(fieldsIn, urlparms);
      UpdateInfo updateInfo = new UpdateInfo();
      // The reply is read in full as a String before it is parsed.
      String response = 
            HttpClient.fetchWithParams(new StringBuffer(HTTP_PREFIX).append(
              this.host).toString(),urlparms);
      StringReader sr = new StringReader(response);
      ReflectiveXmlLoader.parse(new XmlInputSource(sr),updateInfo);
      return updateInfo;
   }

   /**
    * Sends a request with no parameters to the host and reports the status field of the parsed
    * reply. It needs no session, so it can run before connect.
    */
   public static
      boolean checkServer(String host) throws WrappedException2
                                                , IOException
   {
      HashMap urlparms = new HashMap();
         StatusResponse responseObj = new StatusResponse();
      // The empty map means the request carries no verb or session fields.
      String response = HttpClient.fetchWithParams(new StringBuffer(HTTP_PREFIX).append(host).toString(),urlparms);
      StringReader sr = new StringReader(response);
      ReflectiveXmlLoader.parse(new XmlInputSource(sr),responseObj);
      return responseObj.status;
   }

  
  /**
   * Requests a file with verb 303 on the signed session, writing its content to the caller's
   * stream. appendUrl is passed through to HttpClient.download unchanged.
   */
  public DigestingHttpPost downloadFile(String fileid
                                     ,OutputStream os
     ,String appendUrl)
                                 throws IOException
                                        ,NoSuchAlgorithmException
  {
     HashMap urlparms = new HashMap();
     // Like queryDisc, this advances the session step, so downloads and queries share one step
     // sequence.
     addSessionFields(urlparms);
     urlparms.put("verbid", String.valueOf(303));
     urlparms.put("fileid", fileid);
    
     // The DigestingHttpPost built by HttpClient.download is handed straight back to the caller.
     return HttpClient.download(new StringBuffer("http://").append(
            this.host).toString()
                                    ,urlparms
                                    ,os
        ,appendUrl);
  
 
  }


}
