// Stands in for the shop's server (www.shop.example, api.example, www.tvmall.example) for the BlgApp tests.
// Node.js 20, no packages: node stubs/shop-server.js (listens on 127.0.0.1:80, or $HOST:$PORT).
// POST /android/?blg=X&act=Y with form fields answers what the app's action classes parse:
// JSON, the literal "noData" when nothing matches, "<total>|||<JSON array>" for paged lists.
// Any other GET path answers a picture from stubs/pictures/, or stubs/BlgApp.apk for the update.
// State lives in memory, loaded from stubs/shop-data.json; a restart resets it.
'use strict';
const http = require('http');
const fs = require('fs');
const path = require('path');
const crypto = require('crypto');

const db = JSON.parse(fs.readFileSync(path.join(__dirname, 'shop-data.json'), 'utf8'));
const picDir = path.join(__dirname, 'pictures');
const pictures = fs.readdirSync(picDir).filter(f => f.endsWith('.png')).sort().map(f => fs.readFileSync(path.join(picDir, f)));
const apk = fs.readFileSync(path.join(__dirname, 'BlgApp.apk'));
const APK_PATH = '/download/android/BlgApp.apk';

// ---------- helpers ----------
const sha1 = s => crypto.createHash('sha1').update(String(s)).digest('hex');
const byId = (list, id) => list.find(x => x.id === Number(id));
const nextId = list => list.reduce((max, x) => Math.max(max, x.id), 0) + 1;
const idsIn = (list, csv) => { const ids = String(csv || '').split(',').map(Number); return list.filter(x => ids.includes(x.id)); };
const money = n => Number(n).toFixed(2);
const intOr = (v, d) => (/^\d+$/.test(v) && +v > 0 ? +v : d);
const pad = n => String(n).padStart(2, '0');
const now = (d = new Date()) => `${d.getFullYear()}-${pad(d.getMonth() + 1)}-${pad(d.getDate())} ${pad(d.getHours())}:${pad(d.getMinutes())}:${pad(d.getSeconds())}`;
// Like PHP's json_encode: non-ASCII as \uXXXX, so the reply reads the same whatever charset the client decodes with.
const json = v => JSON.stringify(v).replace(/[\u007f-\uffff]/g, c => '\\u' + c.charCodeAt(0).toString(16).padStart(4, '0'));
// Reply shapes: a list, one object, a page "<total>|||<array>"; "noData" when empty.
const list = (rows, fn) => (rows.length ? json(rows.map(fn)) : 'noData');
const one = (row, fn) => (row ? json(fn(row)) : 'noData');
const page = (rows, fn, f) => {
	if (!rows.length) return 'noData';
	const n = intOr(f.pageItems, 20), p = intOr(f.currentPage, 1);
	return rows.length + '|||' + json(rows.slice((p - 1) * n, p * n).map(fn));
};

// Orders of goods lists: default by id, sale by sales desc, price by price asc, newest by date desc.
const sorts = {
	default: (a, b) => a.id - b.id,
	sale: (a, b) => b.sales - a.sales || a.id - b.id,
	price: (a, b) => a.price - b.price || a.id - b.id,
	newest: (a, b) => b.time.localeCompare(a.time) || b.id - a.id,
};
const sorted = (rows, how) => [...rows].sort(sorts[how]);
const tagged = tag => db.goods.filter(g => g.tags.includes(tag));
const subtree = id => [id, ...db.categories.filter(c => c.pid === id).flatMap(c => subtree(c.id))];
const inCategory = cId => { const ids = subtree(Number(cId)); return db.goods.filter(g => ids.includes(g.c)); };
const search = kw => { const k = String(kw || '').trim().toLowerCase(); return k ? db.goods.filter(g => g.name.toLowerCase().includes(k)) : []; };
const goodsOf = ids => ids.map(id => byId(db.goods, id)).filter(Boolean);
const memberName = id => (byId(db.members, id) || {}).name || '';

// ---------- JSON shapes (the keys are what the app parses) ----------
const goodsItem = g => ({
	goods_id: g.id, goods_name: g.name, goods_price: money(g.price), goods_market_price: money(g.market),
	goods_list_pic: g.pic, goods_small_pic: g.small,
});
const category = c => ({
	productclass_id: c.id, productclass_pid: c.pid, productclass_name: c.name,
	is_has_Child: db.categories.some(x => x.pid === c.id) ? 1 : 0, is_has_goods: c.goods,
});
// goods_id_1 .. goods_small_pic_2 of a plate or a hostess
const twoGoods = ids => Object.assign({}, ...goodsOf(ids).slice(0, 2).map((g, i) => ({
	['goods_id_' + (i + 1)]: g.id, ['goods_name_' + (i + 1)]: g.name,
	['goods_price_' + (i + 1)]: money(g.price), ['goods_small_pic_' + (i + 1)]: g.small,
})));
const hostess = h => ({ hostess_id: h.id, hostess_name: h.name, hostess_source_pic: h.pic });
const weekInfo = w => ({ week_of_day: w.day, day_full_name: w.name });
const comment = c => ({
	member_comment_id: c.id, member_comment_title: c.title, member_comment_content: c.content,
	member_comment_create_time: c.time, member_comment_modify_time: c.mtime, member_name: memberName(c.member),
});
const message = m => ({
	member_message_id: m.id, member_name: m.member, member_message_create_time: m.time,
	member_message_content: m.content, admin_name: m.admin, admin_content: m.reply,
});
const member = m => ({
	member_id: m.id, member_name: m.name, member_pay_name: m.pay_name, member_address: m.address,
	member_zipcode: m.zipcode, member_email: m.email, member_phone: m.phone, member_mobile: m.mobile,
	member_last_time: m.last_time, member_order_number: String(db.orders.filter(o => o.member === m.id).length),
	member_integral: String(m.integral),
});
const order = o => ({
	order_id: o.id, order_sn: o.sn, order_time: o.time, order_state: o.state,
	order_total_price: money(o.goods.reduce((s, l) => s + Number(l.goods_total_price), 0)),
	order_total_goods_number: String(o.goods.reduce((s, l) => s + l.goods_number, 0)),
});
const LINE_KEYS = ['goods_id', 'goods_name', 'goods_type_name', 'goods_color_name', 'goods_price', 'goods_small_pic', 'goods_number', 'goods_total_price'];
const orderLine = l => Object.fromEntries(LINE_KEYS.map(k => [k, k === 'goods_id' || k === 'goods_number' ? Number(l[k]) || 0 : String(l[k] ?? '')]));

// ---------- handlers: routes[blg][act](form) -> reply text ----------
const routes = {
	member: {
		is_exits: f => (db.members.some(m => m.name === f.member_name) ? 'has' : String(nextId(db.members))),
		register: f => {
			if (!f.member_name || db.members.some(m => m.name === f.member_name)) return 'noData';
			db.members.push({
				id: nextId(db.members), name: f.member_name, pass: sha1(f.member_pass), pay_name: '', address: '', zipcode: '',
				email: f.member_email || '', phone: f.member_phone || '', mobile: f.member_mobile || '', last_time: now(), integral: 0,
			});
			return 'success';
		},
		// the app posts the password as typed; members' passwords are kept as SHA1 hex
		login: f => {
			const m = db.members.find(x => x.name === f.member_name && x.pass === sha1(f.member_pass));
			const reply = one(m, member);
			if (m) m.last_time = now();
			return reply;
		},
		add_collection: f => {
			const c = { member: Number(f.member_id), goods: Number(f.goods_id) };
			if (!db.collections.some(x => x.member === c.member && x.goods === c.goods)) db.collections.push(c);
			return 'success';
		},
		get_collection: f => list(goodsOf(db.collections.filter(c => c.member === Number(f.member_id)).map(c => c.goods)), goodsItem),
	},
	goods: {
		get_all_type: f => list(idsIn(db.types, f.goods_type_id), t => ({ type_id: t.id, type_name: t.name })),
		get_all_color: f => list(idsIn(db.colors, f.goods_color_id), c => ({ color_id: c.id, color_name: c.name })),
		get_c_goods: f => list(inCategory(f.c_id), goodsItem),
		all_pic: f => { const g = byId(db.goods, f.goods_id); return list(g ? g.photos : [], (p, i) => ({ photo_id: i + 1, goods_id: g.id, photo_list_pic: p })); },
		one: f => one(byId(db.goods, f.goods_id), g => ({
			...goodsItem(g), goods_sn: g.sn, goods_brand_name: g.brand, goods_integral: String(g.integral), goods_type_id: g.types, goods_color_id: g.colors,
		})),
		one_basic: f => one(byId(db.goods, f.goods_id), g => ({
			goods_id: g.id, goods_name: g.name, goods_sn: g.sn, goods_price: money(g.price), goods_market_price: money(g.market),
			goods_brand_name: g.brand, goods_integral: String(g.integral), goods_zp_name: g.gift,
			goods_type_name: idsIn(db.types, g.types).map(t => t.name).join(','),
			goods_color_name: idsIn(db.colors, g.colors).map(c => c.name).join(','),
		})),
		one_content: f => one(byId(db.goods, f.goods_id), g => ({ goods_id: g.id, goods_desc: g.desc })),
	},
	search: {},
	productclass: {
		one: f => one(byId(db.categories, f.c_id), category),
		child: f => list(db.categories.filter(c => c.pid === Number(f.c_id)), category),
	},
	plate: {
		all: () => list(db.plates, p => ({ plate_id: p.id, plate_name: p.name, plate_pic: p.pic, ...twoGoods(p.goods) })),
		category: f => { const p = byId(db.plates, f.plate_id); return list(p ? idsIn(db.categories, p.categories.join()) : [], category); },
	},
	hostess: {
		// the newest hostess with her first two goods
		index: () => one(sorted(db.hostesses, 'default').pop(), h => ({ ...hostess(h), ...twoGoods(h.goods) })),
		all: f => page(db.hostesses, hostess, f),
		all_goods: f => page(goodsOf((byId(db.hostesses, f.hostess_id) || { goods: [] }).goods), goodsItem, f),
	},
	trailer: {
		get_week_list: () => list(db.weekdays, weekInfo),
		// week days 1 (Monday) .. 7 (Sunday)
		current_info: () => one(db.weekdays.find(w => w.day === (new Date().getDay() || 7)), weekInfo),
		get_day_trailer: f => list(db.trailers.filter(t => t.day === Number(f.week_of_day)).sort((a, b) => a.begin.localeCompare(b.begin)), t => {
			const g = byId(db.goods, t.goods);
			return {
				trailer_id: t.id, trailer_begin_time: t.begin, trailer_end_time: t.end, trailer_goods_id: g.id,
				trailer_goods_name: g.name, trailer_goods_price: money(g.price), trailer_goods_integral: String(g.integral),
				trailer_goods_list_pic: g.pic, trailer_goods_small_pic: g.small,
			};
		}),
	},
	bulletin: {
		all: () => list(sorted(db.bulletins, 'default').reverse(), b => ({
			bulletin_id: b.id, bulletin_title: b.title, bulletin_time: b.time, bulletin_content: b.content,
		})),
	},
	message: {
		// MessageActivity pages (currentPage, pageItems); without them the whole list comes back
		all: f => { const rows = sorted(db.messages, 'default').reverse(); return 'currentPage' in f ? page(rows, message, f) : list(rows, message); },
	},
	flash: {
		show: () => list(db.flashes, x => ({ flash_id: x.id, flash_name: x.name, flash_hyperlink: x.link, flash_source_pic: x.pic })),
	},
	comment: {
		get_goods_comment: f => list(db.comments.filter(c => c.goods === Number(f.goods_id)), comment),
		get_member_comment: f => list(db.comments.filter(c => c.member === Number(f.member_id)), comment),
	},
	order: {
		// json_string: [{member_id, goods_id, goods_sn, goods_name, goods_type_name, goods_color_name, goods_price,
		// goods_small_pic, goods_number, goods_total_price, cart_type}, ...]; answers the new order number
		insert: f => {
			let lines;
			try { lines = JSON.parse(f.json_string); } catch (e) { return 'noData'; }
			if (!Array.isArray(lines) || !lines.length) return 'noData';
			const id = nextId(db.orders), time = now();
			const o = {
				id, sn: time.slice(0, 10).replace(/-/g, '') + String(id).padStart(4, '0'), member: Number(f.member_id), time, state: '0',
				remark: f.order_pay_desc || '', goods: lines.map(orderLine),
			};
			for (const k of ['pay_name', 'pay_address', 'pay_zipcode', 'pay_email', 'pay_phone', 'pay_mobile']) o[k] = f[k] || '';
			db.orders.push(o);
			return o.sn;
		},
		all_member: f => list(sorted(db.orders.filter(o => o.member === Number(f.member_id)), 'default').reverse(), order),
		one: f => one(byId(db.orders, f.order_id), order),
		order_goods: f => { const o = byId(db.orders, f.order_id); return list(o ? o.goods : [], orderLine); },
	},
	version: {
		is_new: () => one([...db.versions].sort((a, b) => a.code - b.code).pop(), v => ({ version_code: v.code, version_name: v.name })),
	},
};

// The home lists: "_3" gives the first three, "_all" pages them.
const homeLists = {
	new_goods: () => sorted(tagged('new'), 'newest'),
	commend_goods: () => tagged('commend'),
	new_tvhot: () => sorted(tagged('tvhot'), 'newest'),
	sort_goods: () => sorted(db.goods, 'sale'),
};
for (const [name, rows] of Object.entries(homeLists)) {
	routes.goods[`get_${name}_3`] = () => list(rows().slice(0, 3), goodsItem);
	routes.goods[`get_${name}_all`] = f => page(rows(), goodsItem, f);
}
// Category pages and searches: default, sale, price differ only in order.
for (const how of ['default', 'sale', 'price']) {
	routes.goods[`get_c_${how}`] = f => page(sorted(inCategory(f.c_id), how), goodsItem, f);
	routes.search[`${how}_search`] = f => page(sorted(search(f.key_word), how), goodsItem, f);
}

// ---------- HTTP ----------
const send = (res, code, type, body) => { res.writeHead(code, { 'Content-Type': type, 'Content-Length': Buffer.byteLength(body) }); res.end(body); };
const answer = (req, url, body) => {
	if (url.pathname === '/android/') {
		const acts = routes[url.searchParams.get('blg')], act = url.searchParams.get('act');
		if (!acts || !Object.hasOwn(acts, act)) return [404, 'text/plain', 'Not Found'];
		return [200, 'text/plain; charset=utf-8', acts[act](Object.fromEntries(new URLSearchParams(body)))];
	}
	if (req.method !== 'GET') return [404, 'text/plain', 'Not Found'];
	if (url.pathname === APK_PATH) return [200, 'application/vnd.android.package-archive', apk];
	const hash = crypto.createHash('md5').update(url.pathname).digest();
	return [200, 'image/png', pictures[hash[0] % pictures.length]];
};

http.createServer((req, res) => {
	const chunks = [];
	req.on('data', c => chunks.push(c));
	req.on('end', () => {
		const url = new URL(req.url, 'http://localhost');
		let reply;
		try {
			reply = answer(req, url, Buffer.concat(chunks).toString('utf8'));
		} catch (e) {
			console.error(e);
			reply = [500, 'text/plain', 'Server Error'];
		}
		send(res, ...reply);
	});
}).listen(Number(process.env.PORT) || 80, process.env.HOST || '127.0.0.1', function () {
	console.log('shop server stand-in on 127.0.0.1:' + this.address().port);
});
