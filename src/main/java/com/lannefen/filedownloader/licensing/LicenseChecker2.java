/*
 * Decides whether an applet may run, by checking license keys against two hosts: the host of the
 * page that embeds it and the host it was loaded from. checkLicense parses the key list, stops at
 * once if any key's maintenance has expired, and otherwise rates each host with checkHostLicense.
 * It keeps the best rating per host across keys, and lets two hosts that share a registrable
 * domain share the better rating. checkHostLicense first rejects hosts on a per-user host list
 * kept, shifted, in Java Preferences. It then admits the local machine and leaves every other host
 * to the key. The two static flag queries reuse the same key parsing.
 */
package com.lannefen.filedownloader.licensing;

import com.lannefen.filedownloader.VersionInfo;
import com.lannefen.filedownloader.settings.PropertyParser;

import java.net.URL;
import java.util.ArrayList;
import java.util.prefs.Preferences;

/**
 * Checks license keys against the hosts the applet runs on.
 */
public final class LicenseChecker2 {

	/**
	 * Multi-label endings that hostsMatch treats as one public suffix, so that it compares three
	 * trailing labels instead of two. Matching is a plain String.endsWith on the host's tail, with
	 * no dot-boundary check.
	 */
	private static final String[] publicSuffixes = { "ab.ca", "ab.se",
			"ac.ae", "ac.am", "ac.at", "ac.bd", "ac.be", "ac.cn", "ac.com",
			"ac.cr", "ac.cy", "ac.fj", "ac.fk", "ac.gg", "ac.gn", "ac.hu",
			"ac.id", "ac.il", "ac.im", "ac.in", "ac.ir", "ac.je", "ac.jp",
			"ac.ke", "ac.kr", "ac.lk", "ac.ma", "ac.mw", "ac.ng", "ac.nz",
			"ac.om", "ac.pa", "ac.pg", "ac.rs", "ac.ru", "ac.rw", "ac.se",
			"ac.th", "ac.tj", "ac.tz", "ac.ug", "ac.uk", "ac.vn", "ac.yu",
			"ac.za", "ac.zm", "ac.zw", "act.au", "ad.jp", "adm.br", "adult.ht",
			"adv.br", "adygeya.ru", "aero.mv", "aero.tt", "aeroport.fr",
			"agr.br", "agrar.hu", "agro.pl", "ah.cn", "aichi.jp", "aid.pl",
			"ak.us", "akita.jp", "al.us", "aland.fi", "alderney.gg", "alt.na",
			"alt.za", "am.br", "amur.ru", "aomori.jp", "ar.us", "army.mil",
			"arq.br", "art.br", "art.do", "art.dz", "art.ht", "art.pl",
			"arts.co", "arts.ro", "arts.ve", "asn.au", "asn.lv", "ass.dz",
			"assedic.fr", "assn.lk", "asso.dz", "asso.fr", "asso.gp",
			"asso.ht", "asso.mc", "asso.re", "atm.pl", "ato.br", "au.com",
			"auto.pl", "av.tr", "avocat.fr", "avoues.fr", "az.us", "baikal.ru",
			"barreau.fr", "bashkiria.ru", "bbs.tr", "bc.ca", "bd.se", "bel.tr",
			"belgorod.ru", "bialystok.pl", "bib.ve", "bio.br", "bir.ru",
			"biz.az", "biz.bh", "biz.cy", "biz.et", "biz.fj", "biz.mv",
			"biz.nr", "biz.om", "biz.pk", "biz.pl", "biz.pr", "biz.tj",
			"biz.tr", "biz.tt", "biz.vn", "bj.cn", "bl.uk", "bmd.br", "bolt.hu",
			"bourse.za", "brand.se", "british-library.uk", "bryansk.ru",
			"buryatia.ru", "busan.kr", "c.se", "ca.us", "casino.hu", "cbg.ru",
			"cc.bh", "cci.fr", "chambagri.fr", "cherkassy.ua",
			"chernigov.ua", "chernovtsy.ua", "chiba.jp",
			"chirurgiens-dentistes.fr", "chita.ru", "chukotka.ru",
			"chungbuk.kr", "chungnam.kr", "cim.br", "city.hu", "city.za",
			"ck.ua", "club.tw", "cmw.ru", "cn.com", "cn.ua", "cng.br",
			"cnt.br", "co.ae", "co.ag", "co.am", "co.ao", "co.at", "co.ba",
			"co.bw", "co.ck", "co.cr", "co.dk", "co.ee", "co.fk", "co.gg",
			"co.hu", "co.id", "co.il", "co.im", "co.in", "co.ir", "co.je",
			"co.jp", "co.ke", "co.kr", "co.ma", "co.mu", "co.mw", "co.mz",
			"co.nz", "co.om", "co.rs", "co.rw", "co.st", "co.th", "co.tj",
			"co.tt", "co.tv", "co.tz", "co.ua", "co.ug", "co.uk", "co.us",
			"co.uz", "co.ve", "co.vi", "co.yu", "co.za", "co.zm", "co.zw",
			"com.ac", "com.ae", "com.af", "com.ag", "com.al", "com.am",
			"com.an", "com.ar", "com.au", "com.aw", "com.az", "com.ba",
			"com.bb", "com.bd", "com.bh", "com.bm", "com.bn", "com.bo",
			"com.br", "com.bs", "com.bt", "com.bz", "com.cd", "com.ch",
			"com.cn", "com.co", "com.cu", "com.cy", "com.dm", "com.do",
			"com.dz", "com.ec", "com.ee", "com.eg", "com.er", "com.es",
			"com.et", "com.fj", "com.fk", "com.fr", "com.ge", "com.gh",
			"com.gi", "com.gn", "com.gp", "com.gr", "com.gt", "com.gu",
			"com.hk", "com.hn", "com.hr", "com.ht", "com.io", "com.jm",
			"com.jo", "com.kg", "com.kh", "com.ki", "com.kw", "com.ky",
			"com.kz", "com.la", "com.lb", "com.lc", "com.li", "com.lk",
			"com.lr", "com.lv", "com.ly", "com.mg", "com.mk", "com.mm",
			"com.mn", "com.mo", "com.mt", "com.mu", "com.mv", "com.mw",
			"com.mx", "com.my", "com.na", "com.nc", "com.nf", "com.ng",
			"com.ni", "com.np", "com.nr", "com.om", "com.pa", "com.pe",
			"com.pf", "com.pg", "com.ph", "com.pk", "com.pl", "com.pr",
			"com.ps", "com.pt", "com.py", "com.qa", "com.re", "com.ro",
			"com.ru", "com.rw", "com.sa", "com.sb", "com.sc", "com.sd",
			"com.sg", "com.sh", "com.st", "com.sv", "com.sy", "com.tj",
			"com.tn", "com.tr", "com.tt", "com.tw", "com.ua", "com.uy",
			"com.uz", "com.vc", "com.ve", "com.vi", "com.vn", "com.vu",
			"com.ws", "com.ye", "conf.au", "conf.lv", "consulado.st",
			"coop.br", "coop.ht", "coop.mv", "coop.mw", "coop.tt", "cpa.pro",
			"cq.cn", "cri.nz", "ct.us", "cul.na", "cv.ua", "d.se", "daegu.kr",
			"daejeon.kr", "dagestan.ru", "dc.us", "de.com", "de.tt", "de.us",
			"de.vu", "dk.org", "dk.tt", "dni.us", "dp.ua", "dpn.br", "dr.tr",
			"dudinka.ru", "e-burg.ru", "e.se", "e164.arpa", "ebiz.tw",
			"ecn.br", "ed.ao", "ed.cr", "ed.jp", "edu.ac", "edu.af",
			"edu.ai", "edu.al", "edu.an", "edu.ar", "edu.au", "edu.az",
			"edu.ba", "edu.bb", "edu.bd", "edu.bh", "edu.bm", "edu.bn",
			"edu.bo", "edu.br", "edu.bt", "edu.ck", "edu.cn", "edu.co",
			"edu.cu", "edu.dm", "edu.do", "edu.dz", "edu.ec", "edu.ee",
			"edu.eg", "edu.er", "edu.es", "edu.et", "edu.ge", "edu.gh",
			"edu.gi", "edu.gp", "edu.gr", "edu.gt", "edu.gu", "edu.hk",
			"edu.hn", "edu.ht", "edu.hu", "edu.in", "edu.it", "edu.jm",
			"edu.jo", "edu.kg", "edu.kh", "edu.kw", "edu.ky", "edu.kz",
			"edu.lb", "edu.lc", "edu.lk", "edu.lr", "edu.lv", "edu.ly",
			"edu.mg", "edu.mm", "edu.mn", "edu.mo", "edu.mt", "edu.mv",
			"edu.mw", "edu.mx", "edu.my", "edu.na", "edu.ng", "edu.ni",
			"edu.np", "edu.nr", "edu.om", "edu.pa", "edu.pe", "edu.pf",
			"edu.ph", "edu.pk", "edu.pl", "edu.pr", "edu.ps", "edu.pt",
			"edu.py", "edu.qa", "edu.rs", "edu.rw", "edu.sa", "edu.sb",
			"edu.sc", "edu.sd", "edu.sg", "edu.sh", "edu.sk", "edu.st",
			"edu.sv", "edu.tj", "edu.tr", "edu.tt", "edu.tw", "edu.ua",
			"edu.uk", "edu.uy", "edu.ve", "edu.vi", "edu.vn", "edu.vu",
			"edu.ws", "edu.ye", "edu.yu", "edu.za", "edunet.tn", "ehime.jp",
			"ekloges.cy", "embaixada.st", "eng.br", "ens.tn", "ernet.in",
			"erotica.hu", "erotika.hu", "es.kr", "es.tt", "esp.br", "etc.br",
			"eti.br", "eu.com", "eun.eg", "experts-comptables.fr", "f.se",
			"fam.pk", "far.br", "fax.nr", "fed.us", "fh.se", "fhs.no",
			"fhsk.se", "fhv.se", "fi.cr", "fie.ee", "film.hu", "fin.ec",
			"fin.tn", "firm.co", "firm.ht", "firm.in", "firm.ro", "firm.ve",
			"fj.cn", "fl.us", "fm.br", "fnd.br", "folkebibl.no", "forum.hu",
			"fot.br", "fr.tt", "fr.vu", "from.hr", "fst.br", "fukui.jp",
			"fukuoka.jp", "fukushima.jp", "fylkesbibl.no", "g.se", "g12.br",
			"ga.us", "game.tw", "games.hu", "gangwon.kr", "gc.ca", "gd.cn",
			"gdansk.pl", "geek.nz", "gen.in", "gen.nz", "gen.tr",
			"geometre-expert.fr", "ggf.br", "gifu.jp", "gmina.pl", "go.cr",
			"go.id", "go.jp", "go.ke", "go.kr", "go.th", "go.tj", "go.tz",
			"go.ug", "gob.bo", "gob.do", "gob.es", "gob.gt", "gob.hn",
			"gob.mx", "gob.ni", "gob.pa", "gob.pe", "gob.pk", "gob.sv",
			"gok.pk", "gon.pk", "gop.pk", "gos.pk", "gouv.fr", "gouv.ht",
			"gouv.rw", "gov.ac", "gov.ae", "gov.af", "gov.ai", "gov.al",
			"gov.am", "gov.ar", "gov.au", "gov.az", "gov.ba", "gov.bb",
			"gov.bd", "gov.bf", "gov.bh", "gov.bm", "gov.bo", "gov.br",
			"gov.bt", "gov.by", "gov.ch", "gov.ck", "gov.cn", "gov.co",
			"gov.cu", "gov.cx", "gov.cy", "gov.dm", "gov.do", "gov.dz",
			"gov.ec", "gov.eg", "gov.er", "gov.et", "gov.fj", "gov.fk",
			"gov.ge", "gov.gg", "gov.gh", "gov.gi", "gov.gn", "gov.gr",
			"gov.gu", "gov.hk", "gov.hu", "gov.il", "gov.in", "gov.io",
			"gov.ir", "gov.it", "gov.je", "gov.jm", "gov.jo", "gov.jp",
			"gov.kg", "gov.kh", "gov.kw", "gov.ky", "gov.kz", "gov.lb",
			"gov.lc", "gov.li", "gov.lk", "gov.lr", "gov.lt", "gov.lu",
			"gov.lv", "gov.ly", "gov.ma", "gov.mg", "gov.mm", "gov.mn",
			"gov.mo", "gov.mv", "gov.mw", "gov.my", "gov.ng", "gov.np",
			"gov.nr", "gov.om", "gov.ph", "gov.pk", "gov.pl", "gov.pr",
			"gov.ps", "gov.pt", "gov.py", "gov.qa", "gov.rs", "gov.ru",
			"gov.rw", "gov.sa", "gov.sb", "gov.sc", "gov.sd", "gov.sg",
			"gov.sh", "gov.sk", "gov.st", "gov.sy", "gov.tj", "gov.tn",
			"gov.to", "gov.tp", "gov.tr", "gov.tt", "gov.tv", "gov.tw",
			"gov.ua", "gov.uk", "gov.ve", "gov.vi", "gov.vn", "gov.ws",
			"gov.ye", "gov.za", "gov.zm", "gov.zw", "govt.nz", "gr.jp",
			"greta.fr", "grp.lk", "gs.cn", "gsm.pl", "gub.uy", "guernsey.gg",
			"gunma.jp", "gv.ao", "gv.at", "gwangju.kr", "gx.cn", "gyeongbuk.kr",
			"gyeonggi.kr", "gyeongnam.kr", "gz.cn", "h.se", "ha.cn", "hb.cn",
			"he.cn", "health.vn", "herad.no", "hi.cn", "hi.us", "hiroshima.jp",
			"hk.cn", "hl.cn", "hn.cn", "hokkaido.jp", "hotel.hu", "hotel.lk",
			"hs.kr", "hu.com", "huissier-justice.fr", "hyogo.jp", "i.se",
			"ia.us", "ibaraki.jp", "icnet.uk", "id.au", "id.fj", "id.ir",
			"id.lv", "id.ly", "id.us", "idf.il", "idn.sg", "idrett.no",
			"idv.hk", "idv.tw", "if.ua", "il.us", "imb.br", "in-addr.arpa",
			"in.rs", "in.th", "in.us", "incheon.kr", "ind.br", "ind.er",
			"ind.gg", "ind.gt", "ind.in", "ind.je", "ind.tn", "inf.br",
			"inf.cu", "info.au", "info.az", "info.bh", "info.co", "info.cu",
			"info.cy", "info.ec", "info.et", "info.fj", "info.ht", "info.hu",
			"info.mv", "info.nr", "info.pl", "info.pr", "info.ro", "info.sd",
			"info.tn", "info.tr", "info.tt", "info.ve", "info.vn", "ing.pa",
			"ingatlan.hu", "inima.al", "int.am", "int.ar", "int.az",
			"int.bo", "int.co", "int.lk", "int.mv", "int.mw", "int.pt",
			"int.rw", "int.tj", "int.tt", "int.ve", "int.vn", "intl.tn",
			"ip6.arpa", "iris.arpa", "irkutsk.ru", "isa.us", "ishikawa.jp",
			"isla.pr", "it.ao", "ivano-frankivsk.ua", "iwate.jp", "iwi.nz",
			"iz.hr", "jar.ru", "jeju.kr", "jeonbuk.kr", "jeonnam.kr",
			"jersey.je", "jet.uk", "jl.cn", "jobs.tt", "jogasz.hu", "jor.br",
			"js.cn", "jx.cn", "k.se", "k12.ec", "k12.il", "k12.tr", "kagawa.jp",
			"kagoshima.jp", "kalmykia.ru", "kamchatka.ru", "kanagawa.jp",
			"kanazawa.jp", "katowice.pl", "kawasaki.jp", "kazan.ru", "kchr.ru",
			"kg.kr", "khabarovsk.ru", "khakassia.ru", "khv.ru", "kids.us",
			"kiev.ua", "kirov.ru", "kirovograd.ua", "kitakyushu.jp", "kobe.jp",
			"kochi.jp", "komforb.se", "kommunalforbund.se", "kommune.no",
			"komvux.se", "konyvelo.hu", "kostroma.ru", "kr.ua", "ks.ua",
			"ks.us", "kuban.ru", "kumamoto.jp", "kurgan.ru", "kursk.ru",
			"kustanai.ru", "kuzbass.ru", "kv.ua", "ky.us", "kyonggi.kr",
			"kyoto.jp", "la.us", "lakas.hu", "lanarb.se", "lanbib.se",
			"law.pro", "law.za", "lel.br", "lg.jp", "lkd.co.im", "ln.cn",
			"lodz.pl", "ltd.co.im", "ltd.cy", "ltd.gg", "ltd.gi", "ltd.je",
			"ltd.lk", "ltd.uk", "lublin.pl", "lutsk.ua", "lviv.ua", "m.se",
			"ma.us", "magadan.ru", "mail.pl", "maori.nz", "mari-el.ru",
			"marine.ru", "mat.br", "matsuyama.jp", "mb.ca", "md.us", "me.uk",
			"me.us", "med.br", "med.ec", "med.ee", "med.ht", "med.ly",
			"med.om", "med.pa", "med.pro", "med.sa", "med.sd", "medecin.fr",
			"media.hu", "media.pl", "mi.th", "mi.us", "miasta.pl", "mie.jp",
			"mil.ac", "mil.ae", "mil.ar", "mil.az", "mil.ba", "mil.bd",
			"mil.bo", "mil.br", "mil.by", "mil.co", "mil.do", "mil.ec",
			"mil.eg", "mil.er", "mil.fj", "mil.ge", "mil.gh", "mil.gt",
			"mil.gu", "mil.hn", "mil.id", "mil.in", "mil.io", "mil.jo",
			"mil.kg", "mil.kh", "mil.kr", "mil.kw", "mil.kz", "mil.lb",
			"mil.lt", "mil.lv", "mil.mg", "mil.mv", "mil.my", "mil.np",
			"mil.nz", "mil.om", "mil.pe", "mil.ph", "mil.pl", "mil.rw",
			"mil.se", "mil.sh", "mil.sk", "mil.st", "mil.tj", "mil.tr",
			"mil.tw", "mil.uk", "mil.uy", "mil.ve", "mil.ye", "mil.za",
			"miyagi.jp", "miyazaki.jp", "mk.ua", "mn.us", "mo.cn", "mo.us",
			"mob.nr", "mobi.tt", "mod.gi", "mod.om", "mod.uk", "mordovia.ru",
			"mosreg.ru", "ms.kr", "ms.us", "msk.ru", "mt.us", "muni.il",
			"murmansk.ru", "mus.br", "museum.mn", "museum.mv", "museum.mw",
			"museum.no", "museum.om", "museum.tt", "mytis.ru", "n.se",
			"nagano.jp", "nagasaki.jp", "nagoya.jp", "nakhodka.ru", "nalchik.ru",
			"name.ae", "name.az", "name.cy", "name.et", "name.fj", "name.hr",
			"name.mv", "name.my", "name.pr", "name.tj", "name.tr", "name.tt",
			"name.vn", "nara.jp", "nat.tn", "national-library-scotland.uk",
			"naturbruksgymn.se", "navy.mil", "nb.ca", "nc.us", "nd.us",
			"ne.jp", "ne.ke", "ne.kr", "ne.tz", "ne.ug", "ne.us", "nel.uk",
			"net.ac", "net.ae", "net.af", "net.ag", "net.al", "net.am",
			"net.an", "net.ar", "net.au", "net.az", "net.ba", "net.bb",
			"net.bd", "net.bh", "net.bm", "net.bn", "net.bo", "net.br",
			"net.bs", "net.bt", "net.bz", "net.cd", "net.ch", "net.ck",
			"net.cn", "net.co", "net.cu", "net.cy", "net.dm", "net.do",
			"net.dz", "net.ec", "net.eg", "net.er", "net.et", "net.fj",
			"net.fk", "net.ge", "net.gg", "net.gn", "net.gp", "net.gr",
			"net.gt", "net.gu", "net.hk", "net.hn", "net.ht", "net.id",
			"net.il", "net.im", "net.in", "net.io", "net.ir", "net.je",
			"net.jm", "net.jo", "net.jp", "net.kg", "net.kh", "net.ki",
			"net.kw", "net.ky", "net.kz", "net.la", "net.lb", "net.lc",
			"net.li", "net.lk", "net.lr", "net.lu", "net.lv", "net.ly",
			"net.ma", "net.mm", "net.mo", "net.mt", "net.mu", "net.mv",
			"net.mw", "net.mx", "net.my", "net.na", "net.nc", "net.nf",
			"net.ng", "net.ni", "net.np", "net.nr", "net.nz", "net.om",
			"net.pa", "net.pe", "net.pg", "net.ph", "net.pk", "net.pl",
			"net.pr", "net.ps", "net.pt", "net.py", "net.qa", "net.ru",
			"net.rw", "net.sa", "net.sb", "net.sc", "net.sd", "net.sg",
			"net.sh", "net.st", "net.sy", "net.tf", "net.th", "net.tj",
			"net.tn", "net.tr", "net.tt", "net.tw", "net.ua", "net.uk",
			"net.uy", "net.uz", "net.vc", "net.ve", "net.vi", "net.vn",
			"net.vu", "net.ws", "net.ye", "net.za", "new.ke", "news.hu",
			"nf.ca", "ngo.lk", "ngo.ph", "ngo.za", "nh.us", "nhs.uk", "nic.im",
			"nic.in", "nic.uk", "nieruchomosci.pl", "niigata.jp", "nikolaev.ua",
			"nj.us", "nkz.ru", "nl.ca", "nls.uk", "nm.cn", "nm.us", "nom.ad",
			"nom.ag", "nom.br", "nom.co", "nom.es", "nom.fk", "nom.fr",
			"nom.mg", "nom.ni", "nom.pa", "nom.pe", "nom.pl", "nom.re",
			"nom.ro", "nom.ve", "nom.za", "nome.pt", "norilsk.ru", "not.br",
			"notaires.fr", "nov.ru", "ns.ca", "nsn.us", "nsw.au", "nt.au",
			"nt.ca", "nt.ro", "ntr.br", "nu.ca", "nui.hu", "nv.us", "nx.cn",
			"ny.us", "o.se", "od.ua", "odessa.ua", "odo.br", "off.ai",
			"og.ao", "oh.us", "oita.jp", "ok.us", "okayama.jp", "okinawa.jp",
			"olsztyn.pl", "omsk.ru", "on.ca", "opole.pl", "or.at", "or.cr",
			"or.id", "or.jp", "or.ke", "or.kr", "or.th", "or.tz", "or.ug",
			"or.us", "orenburg.ru", "org.ac", "org.ae", "org.ag", "org.ai",
			"org.al", "org.am", "org.an", "org.ar", "org.au", "org.az",
			"org.ba", "org.bb", "org.bd", "org.bh", "org.bm", "org.bn",
			"org.bo", "org.br", "org.bs", "org.bt", "org.bw", "org.bz",
			"org.cd", "org.ch", "org.ck", "org.cn", "org.co", "org.cu",
			"org.cy", "org.dm", "org.do", "org.dz", "org.ec", "org.ee",
			"org.eg", "org.er", "org.es", "org.et", "org.fj", "org.fk",
			"org.ge", "org.gg", "org.gh", "org.gi", "org.gn", "org.gp",
			"org.gr", "org.gt", "org.gu", "org.hk", "org.hn", "org.ht",
			"org.hu", "org.il", "org.im", "org.in", "org.io", "org.ir",
			"org.je", "org.jm", "org.jo", "org.jp", "org.kg", "org.kh",
			"org.ki", "org.kw", "org.ky", "org.kz", "org.la", "org.lb",
			"org.lc", "org.li", "org.lk", "org.lr", "org.ls", "org.lu",
			"org.lv", "org.ly", "org.ma", "org.mg", "org.mk", "org.mm",
			"org.mn", "org.mo", "org.mt", "org.mu", "org.mv", "org.mw",
			"org.mx", "org.my", "org.na", "org.nc", "org.ng", "org.ni",
			"org.np", "org.nr", "org.nz", "org.om", "org.pa", "org.pe",
			"org.pf", "org.ph", "org.pk", "org.pl", "org.pr", "org.ps",
			"org.pt", "org.py", "org.qa", "org.ro", "org.rs", "org.ru",
			"org.sa", "org.sb", "org.sc", "org.sd", "org.se", "org.sg",
			"org.sh", "org.sv", "org.sy", "org.tj", "org.tn", "org.tr",
			"org.tt", "org.tw", "org.ua", "org.uk", "org.uy", "org.uz",
			"org.vc", "org.ve", "org.vi", "org.vn", "org.vu", "org.ws",
			"org.ye", "org.yu", "org.za", "org.zm", "org.zw", "osaka.jp",
			"otc.au", "oz.au", "pa.us", "palana.ru", "parliament.cy",
			"parliament.uk", "parti.se", "pb.ao", "pc.pl", "pe.ca", "pe.kr",
			"per.kh", "per.sg", "perm.ru", "perso.ht", "pharmacien.fr",
			"pl.ua", "plc.co.im", "plc.ly", "plc.uk", "plo.ps", "pol.dz",
			"pol.ht", "pol.tr", "police.uk", "poltava.ua", "port.fr",
			"powiat.pl", "pp.az", "pp.ru", "pp.se", "ppg.br", "prd.fr",
			"prd.mg", "press.cy", "press.ma", "press.se", "presse.fr",
			"pri.ee", "priv.at", "priv.hu", "priv.no", "priv.pl", "pro.ae",
			"pro.br", "pro.cy", "pro.ec", "pro.fj", "pro.ht", "pro.mv",
			"pro.om", "pro.pr", "pro.tt", "pro.vn", "psc.br", "psi.br",
			"pskov.ru", "ptz.ru", "pub.sa", "publ.pt", "pvt.ge", "pyatigorsk.ru",
			"qc.ca", "qc.com", "qh.cn", "qld.au", "qsl.br", "re.kr",
			"realestate.pl", "rec.br", "rec.co", "rec.ro", "rec.ve",
			"red.sv", "reklam.hu", "rel.ht", "rel.pl", "res.in", "ri.us",
			"rnrt.tn", "rns.tn", "rnu.tn", "rovno.ua", "rs.ba", "rv.ua",
			"s.se", "sa.au", "sa.com", "sa.cr", "saga.jp", "saitama.jp",
			"sakhalin.ru", "samara.ru", "sapporo.jp", "sark.gg", "sc.cn",
			"sc.ke", "sc.kr", "sc.ug", "sc.us", "sch.ae", "sch.gg",
			"sch.id", "sch.ir", "sch.je", "sch.lk", "sch.ly", "sch.ng",
			"sch.om", "sch.sa", "sch.sd", "sch.uk", "sch.zm", "school.fj",
			"school.nz", "school.za", "sci.eg", "sd.cn", "sd.us", "se.com",
			"se.tt", "sebastopol.ua", "sec.ps", "sendai.jp", "seoul.kr",
			"sex.hu", "sex.pl", "sh.cn", "shiga.jp", "shimane.jp",
			"shizuoka.jp", "shop.ht", "shop.hu", "shop.pl", "simbirsk.ru",
			"sk.ca", "sklep.pl", "sld.do", "sld.pa", "slg.br", "slupsk.pl",
			"smolensk.ru", "sn.cn", "soc.lk", "soros.al", "sos.pl", "spb.ru",
			"sport.hu", "srv.br", "sshn.se", "stavropol.ru", "store.co",
			"store.ro", "store.st", "store.ve", "stv.ru", "suli.hu", "sx.cn",
			"syzran.ru", "szczecin.pl", "szex.hu", "szkola.pl", "t.se",
			"takamatsu.jp", "tambov.ru", "targi.pl", "tas.au", "tatarstan.ru",
			"te.ua", "tec.ve", "tel.no", "tel.tr", "telecom.na",
			"telememo.au", "ternopil.ua", "test.ru", "tirana.al", "tj.cn",
			"tld.am", "tm.cy", "tm.fr", "tm.hu", "tm.mc", "tm.mg", "tm.mt",
			"tm.pl", "tm.ro", "tm.se", "tmp.br", "tn.us", "tochigi.jp",
			"tokushima.jp", "tokyo.jp", "tom.ru", "tomsk.ru", "torun.pl",
			"tottori.jp", "tourism.pl", "tourism.tn", "toyama.jp",
			"tozsde.hu", "travel.pl", "travel.tt", "trd.br", "tsaritsyn.ru",
			"tula.ru", "tur.br", "turystyka.pl", "tuva.ru", "tv.bo",
			"tv.br", "tv.sd", "tver.ru", "tw.cn", "tx.us", "tyumen.ru",
			"u.se", "udm.ru", "uk.com", "ulan-ude.ru", "ulsan.kr",
			"unam.na", "uniti.al", "unsa.ba", "upt.al", "uri.arpa",
			"urn.arpa", "us.com", "us.tt", "ut.us", "utazas.hu",
			"utsunomiya.jp", "uu.mt", "uy.com", "uzhgorod.ua", "va.us",
			"vatican.va", "vdonsk.ru", "vet.br", "veterinaire.fr", "vgs.no",
			"vic.au", "video.hu", "vladikavkaz.ru", "vladimir.ru",
			"voronezh.ru", "vrn.ru", "vt.us", "vyatka.ru", "w.se", "wa.au",
			"wa.us", "wakayama.jp", "warszawa.pl", "waw.pl", "weather.mobi",
			"web.co", "web.do", "web.id", "web.lk", "web.pk", "web.tj",
			"web.tr", "web.ve", "web.za", "wi.us", "wroc.pl", "wroclaw.pl",
			"wv.us", "www.ro", "wy.us", "x.se", "xj.cn", "xz.cn", "y.se",
			"yamagata.jp", "yamaguchi.jp", "yamal.ru", "yamanashi.jp",
			"yekaterinburg.ru", "yk.ca", "yn.cn", "yokohama.jp",
			"yuzhno-sakhalinsk.ru", "z.se", "za.com", "zaporizhzhe.ua", "zgora.pl",
			"zgrad.ru", "zj.cn", "zlg.br", "zp.ua" };

	/**
	 * Checks the license keys against the applet host and the page host.
	 * 
	 * @param licenseKeys
	 *            License key values.
	 * @param baseURL
	 *            Base URL of the applet.
	 * @param pageCodeBase
	 *            URL of the page which contains the applet.
	 * @return The worse of the page and host states: 0 - ok, 3 - wrong license
	 *         key, 4 - no license for the host, 5 - host denied, 6 -
	 *         maintenance period expired. Values up to 1 count as licensed.
	 */
	public final int checkLicense(String licenseKeys, URL baseURL,
			String pageCodeBase) {
		// Both statuses start at 4 (no license) and are only ever lowered by Math.min, except
		// where a key fails to parse or a host is allowed outright.
		int pageStatus = 4, hostStatus = 4;

		// extractHost returns an empty string when the page code base cannot be parsed as a URL,
		// so pageHost is never null.
		String pageHost = extractHost(pageCodeBase), host;

		/*
		 * Getting host. If running not from browser, host status is OK.
		 */

		if ((host = baseURL.getHost()).length() == 0) {
			// An applet with no host of its own (for example, one started outside a browser) gets
			// hostStatus 0, so only the page host can fail the check; the warning is printed once
			// per call.
			hostStatus = 0;
			System.out
					.println("Warning: cannot get applet host page. Possibly running in AppletViewer.");
		}

		/*
		 * Checking if the key provided.
		 */

		String[] keys = parseLicenseKeys(licenseKeys);

		// Without keys, only the denial list and the local-host rule apply, so each status ends as
		// 0, 4 or 5.
		if (keys.length == 0) {
			pageStatus = checkHostLicense(pageHost, null);
			hostStatus = Math.min(hostStatus, checkHostLicense(host, null));
		} else {
			// One LicenseChecker instance is reused; each parseKey call below loads the next key
			// before it is queried.
			LicenseChecker key = new LicenseChecker();

			/*
			 * Check whether maintenance has expired.
			 */

			for (String key1 : keys) {
				// Keys that fail to parse are skipped in this pass; the host pass below turns such
				// a failure into status 3.
				try {
					key.parseKey(key1);
					// Any single expired key ends the whole check with 6 before any host is looked
					// at, even if another key would license both hosts.
					if (key.isBuiltAfterReleaseDate()) {
						System.out.println("Error: maintenance period expired for "
								+ key1 + " at " + key.getReleaseDate());
						return 6;
					}
				} catch (WrongLicenseKeyException e) {
				}
			}

			/*
			 * Check both hosts against each key.
			 */

			for (String key1 : keys) {
				try {
					key.parseKey(key1);
					// Keeping the minimum means the best key wins: if key A rates the page host 4
					// and key B rates it 0, pageStatus ends at 0 whatever the key order.
					pageStatus = Math.min(pageStatus, checkHostLicense(
							pageHost, key));
					hostStatus = Math.min(hostStatus, checkHostLicense(host,
							key));

					if (Math.min(pageStatus, hostStatus) <= 1
							&& hostsMatch(host, pageHost))
						hostStatus = pageStatus = Math.min(pageStatus,
								hostStatus);
				} catch (WrongLicenseKeyException _ex) {
					// A key that cannot be parsed sets both statuses to 3, overriding results from
					// earlier keys; later keys can still lower them again through Math.min.
					pageStatus = hostStatus = 3;
				}
			}
		}

		// Only one message is printed, and the page host takes priority. Statuses 0 and 1 both
		// count as licensed.
		if (pageStatus > 1) {
			System.out.println("Error: cannot find license key for '" + pageHost
					+ "'.");
		} else if (hostStatus > 1) {
			System.out.println("Error: cannot find license key for '" + host
					+ "'.");
		}

		// Returns the worse of the two ratings. For example, page 0 and host 4 give 4, and page 5
		// and host 0 give 5.
		return Math.max(pageStatus, hostStatus);
	}

	/**
	 * @param host
	 *            host to check
	 * @param key
	 *            LicenseKeyDecoder to decode status number
	 * @return 5 - host denied, 0 - local host, otherwise the status decoded by
	 *         the key, at most 4 (4 without a key).
	 */
	public static int checkHostLicense(String host,
			LicenseChecker key) {
		// i indexes the host entries and h indexes characters in the shift loops.
		int i, h;

		// shift key for the host list stored in the preferences
		int hashStep[] = { 1, 2, 3, 4, 5, 6, 7, 8 };
		// Position in hashStep. It wraps after the eighth entry, so shifts repeat in a cycle of 1
		// to 8 across the whole string.
		int stepIndex = 0;
		String hostListEncoded, hostImage, hostList2Str, hostListStr;
		String tempStr;
		String[] hostImageStrArr = null;

		// The stored host list lives in the current user's preference node for HostUtil's package
		// under the key "hashVal0", so it persists across runs.
		Preferences prefs = Preferences
				.userNodeForPackage(HostUtil.class);
		// If no preference node is available, the stored list is treated as empty and nothing is
		// written back.
		if (prefs != null)
			hostListEncoded = prefs.get("hashVal0", "");
		else
			hostListEncoded = "";

		// Reverses the shift applied when the list was saved: each character is lowered by the
		// current hashStep entry. Example: stored "bdf" with steps 1, 2, 3 becomes "abc".
		if (hostListEncoded != null && hostListEncoded.length() > 0) {
			hostImage = "";
			stepIndex = 0;

			for (h = 0; h < hostListEncoded.length(); h++) {
				// Takes the h-th byte of the string's default-charset encoding and widens it to a
				// char before shifting.
				char c = (char) hostListEncoded.getBytes()[h];
				int step = hashStep[stepIndex++];
				if (stepIndex >= hashStep.length)
					stepIndex = 0;
				hostImage += (char) (c - step);
			}

			// Lower-cased before splitting on ";" so the stored entries line up with the
			// lower-cased built-in list.
			hostImage = hostImage.toLowerCase();
			hostImageStrArr = hostImage.split(";");
		}

		// The built-in list from VersionInfo.allowedHosts, lower-cased and split on ";". Its
		// entries are used below as hosts to deny.
		String[] hostLow = VersionInfo.allowedHosts.toLowerCase()
				.split(";");
		// The stored list replaces the built-in one only when it has at least as many entries. A
		// missing, empty or shorter stored list falls back to a copy of the built-in entries, so
		// the stored list never shrinks below the built-in size.
		if (hostImageStrArr == null || hostImageStrArr.length == 0
				|| hostImageStrArr.length < hostLow.length) {
			hostImageStrArr = new String[hostLow.length];
			for (i = 0; i < hostLow.length; i++)
				hostImageStrArr[i] = hostLow[i];
		}

		// Rejoins the chosen entries with ";", dropping null and empty ones, to form the text that
		// is saved back.
		hostListStr = "";
		for (i = 0; i < hostImageStrArr.length; i++) {
			if (hostImageStrArr[i] != null && hostImageStrArr[i].length() > 0) {
				hostListStr += hostImageStrArr[i];
				if (i < hostImageStrArr.length - 1)
					hostListStr += ";";
			}
		}

		// Applies the forward shift, the inverse of the decoding loop above: with steps 1, 2, 3,
		// the text "abc" is stored as "bdf".
		hostList2Str = hostListStr;
		tempStr = "";
		stepIndex = 0;
		for (h = 0; h < hostList2Str.length(); h++) {
			char c = (char) hostList2Str.getBytes()[h];
			int step = hashStep[stepIndex++];
			if (stepIndex >= hashStep.length)
				stepIndex = 0;
			tempStr += (char) (c + step);
		}

		// Writes the list back on every call, so the next call decodes the same entries even when
		// the built-in list was used this time.
		if (prefs != null)
			prefs.put("hashVal0", tempStr);

		// check
		String[] hostImageArr;

		hostImageArr = hostImageStrArr;
		// Both sides go through HostUtil.normalizeHost before a case-insensitive comparison, so
		// entries that normalize to the same form as the host match it.
		String normalizedHost = HostUtil.normalizeHost(host);

		boolean denied = false;
		// Stops at the first matching entry; duplicates in the list have no further effect.
		for (i = 0; i < hostImageArr.length; i++) {
			if (normalizedHost.equalsIgnoreCase(HostUtil
					.normalizeHost(hostImageArr[i]))) {
				denied = true;
				break;
			}
		}

		// Denial is checked before the local-host rule, so a listed local name is still denied
		// with 5.
		if (denied) {
			System.out.println("Error: denied host '" + host + "'.");
			return 5;
		}

		// the local machine is always allowed
		normalizedHost = HostUtil.normalizeHost(host);
		boolean allowed = normalizedHost.equalsIgnoreCase("localhost")
				|| normalizedHost.equalsIgnoreCase("127.0.0.1");
		
		if (allowed) {
			return 0;
		}

		// other hosts are decided by the license key
		if (key != null) {
			// The key's own verdict is capped at 4, so it can never produce the reserved codes 5
			// and 6.
			return Math.min(4, key.checkHost(host));
		}

		// With no key, any host that is neither denied nor local is reported as unlicensed.
		return 4;
	}

	/**
	 * @param licenseKeys
	 *            License key values.
	 */
	public static boolean hasActiveLicense(String licenseKeys) {
		// Blank entries are already removed, so an empty or all-blank value yields no keys and the
		// method returns false.
		String[] keys = parseLicenseKeys(licenseKeys);
		LicenseChecker license = new LicenseChecker();
		for (String key : keys) {
			try {
				// Keys that fail to parse are skipped; the first parsable key with flag bit 6 set
				// returns true at once.
				license.parseKey(key);
				if (license.isFlagBit6())
					return true;
			} catch (WrongLicenseKeyException e) {
			}
		}
		return false;
	}

	/**
	 * @param licenseKeys
	 *            License key values.
	 */
	public static boolean hasPerpetualLicense(String licenseKeys) {
		// Same scan as hasActiveLicense, but it tests flag bit 7.
		String[] keys = parseLicenseKeys(licenseKeys);
		LicenseChecker license = new LicenseChecker();
		for (String key : keys) {
			try {
				license.parseKey(key);
				// The first parsable key with this flag decides; later keys are not parsed.
				if (license.isFlagBit7())
					return true;
			} catch (WrongLicenseKeyException e) {
			}
		}
		return false;
	}

	/**
	 * Treats two hosts as one site when their trailing labels match case-insensitively: two labels
	 * normally, three when both end in a listed public suffix. If only one host ends in a suffix,
	 * the answer is always false.
	 */
	private static boolean hostsMatch(String host1, String host2) {
		int cmpTerms = 2;
		boolean has3Terms1 = endsWithPublicSuffix(host1);
		boolean has3Terms2 = endsWithPublicSuffix(host2);
		// Example: a.shop.co.uk and b.shop.co.uk both end in "co.uk", so three labels are compared
		// ("shop", "co", "uk") and they match. shop.co.uk against shop.com returns false here.
		if (has3Terms1 || has3Terms2) {
			if (has3Terms1 && has3Terms2) {
				cmpTerms = 3;
			} else {
				return false;
			}
		}

		// The dot is escaped because split takes a regular expression.
		String[] host1Terms = host1.split("\\.");
		String[] host2Terms = host2.split("\\.");

		// Hosts with fewer labels than are being compared never match. For example, a bare
		// "localhost" has one label against the two required.
		if (host1Terms.length < cmpTerms || host2Terms.length < cmpTerms) {
			return false;
		}

		// Walks the last cmpTerms labels of both hosts in step, aligning them from the right so
		// hosts of different depth can still match.
		for (int i = 0; i < cmpTerms; i++) {
			String host1Term = host1Terms[host1Terms.length - cmpTerms + i];
			String host2Term = host2Terms[host2Terms.length - cmpTerms + i];
			if (host1Term.compareToIgnoreCase(host2Term) != 0) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Linear scan of publicSuffixes; returns true at the first suffix that is a textual tail of
	 * the host.
	 */
	private static boolean endsWithPublicSuffix(String host) {
		// search through the public suffix list to see whether it contains the
		// suffix of the host
		for (String suffix : publicSuffixes) {
			if (host.endsWith(suffix)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Gets the raw values from PropertyParser, then drops entries that are empty after trimming.
	 * The kept entries themselves are not trimmed.
	 */
	private static String[] parseLicenseKeys(String licenseKeys) {
		ArrayList<String> tmpKeys = PropertyParser.parseValues(licenseKeys);

		// Iterates from the end so that removing an entry does not shift the indices still to be
		// visited. Example: for ["a", " ", "b"], index 1 is removed and the result is ["a", "b"].
		for (int kn = tmpKeys.size() - 1; kn >= 0; kn--)
			if (tmpKeys.get(kn).trim().length() <= 0)
				tmpKeys.remove(kn);

		// Returns an array sized to the surviving entries; it is zero-length when every entry was
		// blank.
		return tmpKeys.toArray(new String[tmpKeys.size()]);
	}

	/**
	 * Any exception while building the URL, including a malformed code base string, yields an
	 * empty host rather than an error.
	 */
	private static String extractHost(String pageCodebase) {
		try {
			URL url = new URL(pageCodebase);
			return url.getHost();
		} catch (Exception e) {
			return "";
		}
	}
}
